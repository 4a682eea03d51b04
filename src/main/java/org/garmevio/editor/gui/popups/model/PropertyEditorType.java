/*
 * Char codes that choose the editor widget used for a property.
 */
package org.garmevio.editor.gui.popups.model;

public interface PropertyEditorType {
  public final static char
    DEFAULT = 0,
    TEXTFIELD = 1,
    TEXTAREA = 2,
    CODEEDITOR = 3,
    COLORCHOOSER = 4;
}
