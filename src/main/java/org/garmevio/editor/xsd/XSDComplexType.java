package org.garmevio.editor.xsd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A named complex type, or an anonymous one with a null name that the parser attaches to a global
 * element.
 */
public class XSDComplexType implements XSDParent {

    private final String name;

    private List<XSDSequence> sequences = null;

    /**
     * Built on the first getSequences call and never rebuilt. The base type and every own sequence
     * must therefore be set before that call.
     */
    private List<XSDSequence> constructedSequence = null;

    private String extendedBaseName = null;

    private XSDComplexType extendedBaseType = null;

    public XSDComplexType() {
        name = null;
    }

    public XSDComplexType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasName() {
        return name != null;
    }

    public void setExtendedBaseName(String extendedBaseName) {
        this.extendedBaseName = extendedBaseName;
    }

    public String getExtendedBaseName() {
        return extendedBaseName;
    }

    public void setExtendedBaseType(XSDComplexType extendedBaseType) {
        this.extendedBaseType = extendedBaseType;
    }

    public XSDComplexType getExtendedBaseType() {
        return extendedBaseType;
    }

    public boolean isExtendingBaseType() {
        return extendedBaseType != null;
    }

    /**
     * Adds a sequence to our list of sequences
     */
    public void addSequence(XSDSequence sequence) {
        if (sequences == null) {
            sequences = new ArrayList<>();
        }
        sequences.add(sequence);
    }

    /**
     * Has this type got sequence elements
     */
    public boolean hasSequences() {
        // Builds the merged list first, so inherited sequences count too.
        getSequences();
        return !constructedSequence.isEmpty();
    }

    /**
     * Returns only the direct children sequences for this complex type.
     * This method does not merge parents children sequences with its children
     * sequences. This should be made in two steps:
     * <b>
     * <pre>
     * <xs:complexType ...>
     *      <xs:sequence>
     *          ...
     *      </xs:sequence>
     *      <xs:sequence>
     *          ...
     *      </xs:sequence>
     *      <xs:sequence>
     *          ...
     *      </xs:sequence>
     * </xs:complexType>
     * ...
     * <xs:complexType ...>
     *     <xs:complexContent>
     *         <xs:extension base=".../>
     *             <xs:sequence>
     *                  ...
     *              </xs:sequence>
     *         </xs:extension>
     *     </xs:complexContent>
     * </xs:complexType>
     * </pre>
     * </b>
     * The construct could be a little more complex, but we keep with that
     * for the moment
     */
    public List<XSDSequence> getDirectSequences() {
        // Null when no sequence was added to this type itself.
        return sequences;
    }

    /**
     * Implements {@link XSDParent} interface method.
     */
    @Override
    public List<? extends XSDSequenceChild> getChildren() {
        // Returns the cached list itself, so changes to it alter later iterations.
        return getSequences();
    }

    /**
     * We must merge parents's children with its children. Therefore we have 
     * to merge both sequences lists.
     */
    public List<XSDSequence> getSequences() {
        if (constructedSequence == null) {
            if (extendedBaseType == null) {
                if (sequences == null) {
                    constructedSequence = new ArrayList<>();
                } else {
                    constructedSequence = new ArrayList<>(sequences);
                }
                return constructedSequence;
            }

            // Base sequences come first, recursing through the base chain. For example, a base
            // with 2 sequences and a type with 1 gives 3, with the own sequence last.
            constructedSequence = new ArrayList<>(extendedBaseType.getSequences());

            if (sequences != null) {
                Iterator<XSDSequence> it = sequences.iterator();
                while (it.hasNext()) {
                    XSDSequence sequence = it.next();
                    constructedSequence.add(sequence);
                }
            }
        }
        return constructedSequence;
    }

    /**
     * Return a sequence iterator for this type.
     */
    public SequenceIterator iterator() {
        // The iterator needs at least one merged sequence.
        return new SequenceIterator(this);
    }
}
