/*
 * Lets complex types and compositors expose their ordered compositor or element children.
 */
package org.garmevio.editor.xsd;

import java.util.List;

public interface XSDParent {
    List<? extends XSDSequenceChild> getChildren();
}
