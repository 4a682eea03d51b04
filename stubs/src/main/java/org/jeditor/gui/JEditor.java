// Stand-in for the maker's org.jeditor library, written for this project (only the members it calls).
package org.jeditor.gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

import org.jeditor.core.CodeEditorDefaults;
import org.jeditor.core.SyntaxDocument;

/**
 * A code editor: a monospaced text area in a scroll pane, without colouring. A right click shows the
 * context popup when it has items for the caret position and selection.
 */
public class JEditor extends JComponent {
    final JTextArea textArea;
    private final SyntaxDocument document = new SyntaxDocument();
    private AbstractContextEditorPopup popup = null;

    public JEditor(CodeEditorDefaults defaults) {
        textArea = new JTextArea(document, null, defaults.rows, defaults.cols);
        textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, textArea.getFont().getSize()));
        setLayout(new BorderLayout());
        add(new JScrollPane(textArea), BorderLayout.CENTER);
        textArea.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                maybeShowPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                maybeShowPopup(e);
            }
        });
    }

    public SyntaxDocument getDocument() {
        return document;
    }

    public String getText() {
        return textArea.getText();
    }

    public void setText(String text) {
        textArea.setText(text);
        textArea.setCaretPosition(0);
    }

    /**
     * Returns the text at offset with the given length, or "" for a range outside the text.
     */
    public String getText(int offset, int length) {
        try {
            return textArea.getText(offset, length);
        } catch (BadLocationException e) {
            return "";
        }
    }

    public void insertText(int offset, String text) {
        textArea.insert(text, offset);
    }

    /**
     * Replaces the text from start (included) to end (excluded).
     */
    public void replaceText(int start, int end, String text) {
        textArea.replaceRange(text, start, end);
    }

    public int getCaretPosition() {
        return textArea.getCaretPosition();
    }

    public void setEditable(boolean editable) {
        textArea.setEditable(editable);
    }

    /**
     * Sets the syntax name; this stand-in does no colouring.
     */
    public void setSyntax(String syntax) {
    }

    @Override
    public void setToolTipText(String text) {
        textArea.setToolTipText(text);
    }

    public void setPopup(AbstractContextEditorPopup popup) {
        this.popup = popup;
        popup.setEditor(this);
    }

    /**
     * On a popup trigger, moves the caret to the click unless it falls inside the selection, then rebuilds
     * the popup for the caret line and column (0-based) and the selection, and shows it if it has items.
     */
    private void maybeShowPopup(MouseEvent e) {
        if (popup == null || !e.isPopupTrigger()) {
            return;
        }
        int pos = textArea.viewToModel2D(e.getPoint());
        if (pos >= 0 && (pos < textArea.getSelectionStart() || pos > textArea.getSelectionEnd())) {
            textArea.setCaretPosition(pos);
        }
        int caret = textArea.getCaretPosition();
        try {
            int line = textArea.getLineOfOffset(caret);
            int column = caret - textArea.getLineStartOffset(line);
            popup.removeAll();
            if (popup.createPopupItems(line, column, textArea.getSelectionStart(), textArea.getSelectionEnd())) {
                popup.show(textArea, e.getX(), e.getY());
            }
        } catch (BadLocationException ex) {
            // the caret is always inside the text
        }
    }
}
