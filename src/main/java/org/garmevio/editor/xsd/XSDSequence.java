package org.garmevio.editor.xsd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XSDSequence extends AbstractXSDSequenceChild implements XSDParent, Cloneable {

    /**
     * Compositor kinds. Under ALL, the parser forces every child to minOccurs 0 and maxOccurs 1.
     */
    public static final short SEQUENCE = 0;

    public static final short CHOICE = 1;

    public static final short ALL = 2;

    private final short type;

    /**
     * Indexes direct element children only. A later child with the same name replaces the entry
     * here, while the ordered list keeps both.
     */
    private final Map<String, XSDSequenceElement> childrenElements = new HashMap<>();

    private final List<XSDSequenceChild> sequences = new ArrayList<>();

    public XSDSequence(XSDParent parent, short type) {
        super(parent);
        this.type = type;
    }

    @Override
    public XSDSequence clone() {
        try {
            // Object.clone is shallow, so the clone shares the children list and name map with
            // this compositor.
            return (XSDSequence) super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return null;
    }

    public short getType() {
        return type;
    }

    public boolean isChoice() {
        return (type == CHOICE);
    }

    public boolean isSequenceOrAll() {
        return (type == SEQUENCE || type == ALL);
    }

    /**
     * Adds a child sequence element to the current parsed sequence
     */
    public void addChild(XSDSequenceChild elt) {
        sequences.add(elt);
        if (elt instanceof XSDSequenceElement) {
            XSDSequenceElement seqElt = (XSDSequenceElement) elt;
            childrenElements.put(seqElt.getName(), seqElt);
        }
    }

    /**
     * Map the names to the real sequence elements with the same name.
     */
    public Map<String, XSDSequenceElement> getChildrenElements() {
        return childrenElements;
    }

    public XSDSequenceElement getChildElement(String name) {
        return childrenElements.get(name);
    }

    public boolean hasChildElement(String name) {
        return childrenElements.containsKey(name);
    }

    /**
     * Returns the children of the current sequence. In fact this is the merge
     * of the direct children sequence elements and the children sequences.
     */
    @Override
    public List<? extends XSDSequenceChild> getChildren() {
        // Direct children in insertion order, elements and nested compositors mixed. The live list
        // is returned.
        return sequences;
    }
}
