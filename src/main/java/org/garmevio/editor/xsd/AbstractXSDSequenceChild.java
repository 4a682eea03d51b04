/*
 * Holds the parent link and occurrence bounds shared by compositors and elements placed in a
 * compositor; a maximum of -1 stands for unbounded.
 */
package org.garmevio.editor.xsd;

public abstract class AbstractXSDSequenceChild implements XSDSequenceChild {

    private final XSDParent parent;

    private int minOccurs = 0;
    /**
     * -1 matches the parser's value for a missing or "unbounded" maxOccurs, so isUnbounded reports
     * true by default.
     */
    private int maxOccurs = -1;

    public AbstractXSDSequenceChild(XSDParent parent) {
        this.parent = parent;
    }

    @Override
    public XSDParent getParent() {
        return parent;
    }

    public void setMinOccurs(int minOccurs) {
        this.minOccurs = minOccurs;
    }

    @Override
    public int getMinOccurs() {
        return minOccurs;
    }

    public void setMaxOccurs(int maxOccurs) {
        this.maxOccurs = maxOccurs;
    }

    @Override
    public int getMaxOccurs() {
        return maxOccurs;
    }

    @Override
    public boolean isUnbounded() {
        return maxOccurs == -1;
    }
}
