package org.garmevio.editor.xsd;

import java.util.List;

/**
 * Defines a named global element. In practice we map to global elements the
 * descendants of <code>xsd:schema</code>.
 */
public class XSDElement {

    private final String name;

    private XSDComplexType type = null;

    public XSDElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(XSDComplexType type) {
        this.type = type;
    }

    public XSDComplexType getType() {
        return type;
    }

    /**
     * Adds a sequence to the type of this global element
     */
    public void addSequence(XSDSequence seq) {
        // A type must already be set. Untyped global elements get an anonymous one when parsed,
        // typed ones only after resolution.
        type.addSequence(seq);
    }

    /**
     * Returns all the direct child sequences for the type of this global
     * element
     */
    public List<XSDSequence> getSequences() {
        // Only the type's own sequences, without inherited ones; null if it has none.
        return type.getDirectSequences();
    }
}
