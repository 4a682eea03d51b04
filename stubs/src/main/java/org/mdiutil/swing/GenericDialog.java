// Stand-in for the maker's org.mdiutil library, written for this project (only the members it calls).
package org.mdiutil.swing;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A modal dialog wrapper. showDialog builds a modal JDialog, lets the subclass fill its content pane in
 * createPanel(), shows it and returns returnValue: 0 for Yes/OK, 1 for No/Cancel or a closed window.
 * It is a JComponent so that a dialog can be the parent of another one.
 */
public abstract class GenericDialog extends JComponent {
    protected JDialog dialog = null;
    /** Not used by this stand-in; it stays null. */
    protected JFrame frame = null;
    protected int returnValue = 1;
    protected String okLabel = "OK";
    protected Action yesAction = new AbstractAction(okLabel) {
        @Override
        public void actionPerformed(ActionEvent e) {
            doYes();
        }
    };
    private String title;
    private boolean resizable = false;

    public GenericDialog() {
        this("");
    }

    public GenericDialog(String title) {
        this.title = title;
    }

    /**
     * Fills dialog.getContentPane(); called each time the dialog is built.
     */
    protected abstract void createPanel();

    /**
     * Returns a panel with the Yes (yesAction) and Cancel buttons.
     */
    protected JPanel createYesNoPanel() {
        JPanel panel = new JPanel(new FlowLayout());
        panel.add(new JButton(yesAction));
        JButton no = new JButton("Cancel");
        no.addActionListener(e -> doNo());
        panel.add(no);
        return panel;
    }

    /**
     * Sets the return value to 0 and closes the dialog.
     */
    protected void doYes() {
        returnValue = 0;
        close();
    }

    /**
     * Sets the return value to 1 and closes the dialog.
     */
    protected void doNo() {
        returnValue = 1;
        close();
    }

    private void close() {
        if (dialog != null) {
            dialog.dispose();
        }
    }

    public void setDialogTitle(String title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
        if (dialog != null) {
            dialog.setResizable(resizable);
        }
    }

    /**
     * Builds the dialog with the window of the parent as owner, then shows it through showDialog().
     */
    public int showDialog(Component parent) {
        Window owner = getOwner(parent);
        dialog = new JDialog(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.setResizable(resizable);
        returnValue = 1;
        createPanel();
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        return showDialog();
    }

    /**
     * Shows the modal dialog (built without owner if not built yet) and returns the user's answer.
     */
    public int showDialog() {
        if (dialog == null) {
            return showDialog(null);
        }
        dialog.setVisible(true);
        return returnValue;
    }

    /**
     * The owner window: the dialog of a GenericDialog parent, the window of a popup menu's invoker, or
     * the window holding the parent.
     */
    private static Window getOwner(Component parent) {
        if (parent instanceof GenericDialog) {
            return ((GenericDialog) parent).dialog;
        }
        if (parent instanceof JPopupMenu) {
            parent = ((JPopupMenu) parent).getInvoker();
        }
        if (parent == null || parent instanceof Window) {
            return (Window) parent;
        }
        return SwingUtilities.getWindowAncestor(parent);
    }
}
