// Stand-in for the maker's org.mdiutil library, written for this project (only the members it calls).
package org.mdiutil.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Lays out a form as a column of parts. A horizontal part puts all its components in one row; a vertical
 * part puts each group of components it is given in a row of its own.
 */
public class DialogBuilder {
    private final List<DialogPart> parts = new ArrayList<>();

    public DialogBuilder() {
    }

    public DialogPart addVerticalDialogPart(JComponent... components) {
        return addPart(false, components);
    }

    public DialogPart addHorizontalDialogPart(JComponent... components) {
        return addPart(true, components);
    }

    private DialogPart addPart(boolean horizontal, JComponent[] components) {
        DialogPart part = new DialogPart(horizontal);
        part.addComponents(components);
        parts.add(part);
        return part;
    }

    /**
     * Returns a panel holding the parts, top to bottom.
     */
    public JPanel createDialogContent() {
        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        // centred like the OK/Cancel row below it, else BoxLayout gives it less than its width
        content.setAlignmentX(Component.CENTER_ALIGNMENT);
        for (DialogPart part : parts) {
            part.panel.setAlignmentX(Component.LEFT_ALIGNMENT);
            content.add(part.panel);
        }
        return content;
    }

    /**
     * One section of the form, enabled or disabled as a whole.
     */
    public static class DialogPart {
        private final boolean horizontal;
        private final JPanel panel = new JPanel();
        private final List<JComponent> components = new ArrayList<>();
        private JComponent notDisabling = null;

        private DialogPart(boolean horizontal) {
            this.horizontal = horizontal;
            if (horizontal) {
                panel.setLayout(new FlowLayout(FlowLayout.LEFT));
            } else {
                panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            }
        }

        public void addComponents(JComponent... comps) {
            if (comps.length == 0) {
                return;
            }
            Container target = panel;
            if (!horizontal) {
                target = new JPanel(new FlowLayout(FlowLayout.LEFT));
                ((JPanel) target).setAlignmentX(Component.LEFT_ALIGNMENT);
                panel.add(target);
            }
            for (JComponent comp : comps) {
                target.add(comp);
                components.add(comp);
            }
        }

        public void setTitledBorder(String title) {
            panel.setBorder(BorderFactory.createTitledBorder(title));
        }

        public void setLineBorder(Color color) {
            panel.setBorder(BorderFactory.createLineBorder(color));
        }

        /**
         * The given component (an enabling check box) is left alone by setEnabled.
         */
        public void setNotDisablingComponent(JComponent comp) {
            notDisabling = comp;
        }

        /**
         * Enables or disables the components of the part and their children, except the not-disabling one.
         */
        public void setEnabled(boolean enabled) {
            for (JComponent comp : components) {
                setEnabled(comp, enabled);
            }
        }

        private void setEnabled(Component comp, boolean enabled) {
            if (comp == notDisabling) {
                return;
            }
            comp.setEnabled(enabled);
            if (comp instanceof Container) {
                for (Component child : ((Container) comp).getComponents()) {
                    setEnabled(child, enabled);
                }
            }
        }
    }
}
