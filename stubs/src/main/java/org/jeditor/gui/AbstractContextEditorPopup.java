// Stand-in for the maker's org.jeditor library, written for this project (only the members it calls).
package org.jeditor.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * The context menu of a JEditor, emptied and rebuilt by createPopupItems at each right click.
 */
public abstract class AbstractContextEditorPopup extends JPopupMenu {
    protected JEditor editor = null;
    protected Action cutAction;
    protected Action copyAction;
    protected Action pasteAction;

    public void setEditor(JEditor editor) {
        this.editor = editor;
    }

    /**
     * Creates the cut, copy and paste actions, which work on the editor's text.
     */
    protected void createDefaultPopupItems() {
        cutAction = new AbstractAction("Cut") {
            @Override
            public void actionPerformed(ActionEvent e) {
                editor.textArea.cut();
            }
        };
        copyAction = new AbstractAction("Copy") {
            @Override
            public void actionPerformed(ActionEvent e) {
                editor.textArea.copy();
            }
        };
        pasteAction = new AbstractAction("Paste") {
            @Override
            public void actionPerformed(ActionEvent e) {
                editor.textArea.paste();
            }
        };
    }

    /**
     * Adds the items for a right click at the given caret line and column (0-based) with the given
     * selection; returns false when there is nothing to show.
     */
    protected abstract boolean createPopupItems(int line, int column, int selectionStart, int selectionEnd);
}
