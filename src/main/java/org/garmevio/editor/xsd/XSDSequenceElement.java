package org.garmevio.editor.xsd;

/**
 * An <code>xs:element</code> declared locally in a compositor (sequence, choice or all).
 * Its type is known by name after parsing and is resolved to a complex type in a later pass, unless
 * it is declared inline.
 */
public class XSDSequenceElement extends AbstractXSDSequenceChild {

    private String name = null;

    /**
     * The value of the <code>type</code> attribute, null when the element refers to a global element
     * or declares its type inline.
     */
    private String typeName = null;

    private XSDComplexType type = null;

    public XSDSequenceElement(XSDParent parent) {
        super(parent);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setType(XSDComplexType type) {
        this.type = type;
    }

    /**
     * Returns the resolved complex type, or null if none was found.
     */
    public XSDComplexType getType() {
        return type;
    }
}
