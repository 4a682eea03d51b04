// Stand-in for the maker's org.mdiutil library, written for this project (only the members it calls).
package org.mdiutil.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

/**
 * A button that opens a color chooser; the listeners are told when a color is chosen with OK.
 */
public class JColorSelector extends JComponent {
    private final JColorChooser chooser = new JColorChooser();
    private final JButton button = new JButton("Choose...");

    public JColorSelector() {
        setLayout(new BorderLayout());
        add(button, BorderLayout.CENTER);
        button.addActionListener(e -> JColorChooser.createDialog(this, "Choose a Color", true, chooser, ok -> {
            button.setBackground(chooser.getColor());
            ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "color");
            for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
                l.actionPerformed(event);
            }
        }, null).setVisible(true));
    }

    public void addActionListener(ActionListener listener) {
        listenerList.add(ActionListener.class, listener);
    }

    public JColorChooser getColorChooser() {
        return chooser;
    }

    @Override
    public void setToolTipText(String text) {
        button.setToolTipText(text);
    }
}
