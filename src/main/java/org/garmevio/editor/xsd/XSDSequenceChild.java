package org.garmevio.editor.xsd;

/**
 * This interface defines an object that can be added into a Sequence.
 */
public interface XSDSequenceChild {

    XSDParent getParent();

    int getMinOccurs();

    /**
     * AbstractXSDSequenceChild uses -1 for unbounded, so test isUnbounded rather than comparing
     * bounds.
     */
    int getMaxOccurs();

    boolean isUnbounded();
}
