/*
 * Renders editor objects in a list with one icon per object type, while the default list renderer
 * supplies the text and selection colours. Values of any unlisted type appear in italics without
 * an icon, so they stand out from recognised ones.
 */
package org.garmevio.editor.gui.tree;

import java.awt.Component;
import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.garmevio.editor.model.EditorArticleObject;
import org.garmevio.editor.model.EditorFallbackArticleObject;
import org.garmevio.editor.model.EditorFooterObject;
import org.garmevio.editor.model.EditorHeaderObject;
import org.garmevio.editor.model.EditorImageObject;
import org.garmevio.editor.model.EditorImagesDefObject;
import org.garmevio.editor.model.EditorInfoboxDefObject;
import org.garmevio.editor.model.EditorMenusObject;
import org.garmevio.editor.model.EditorResourceObject;
import org.garmevio.editor.model.EditorResourcesDefObject;

@SuppressWarnings("serial")
public class EditorDependenciesRenderer extends
		AbstractEditorListCellRenderer {

	private static final Font REGULAR;
	private static final Font ITALIC;

	static {
		// A throwaway label supplies the default label font when the class loads, and the italic
		// variant is derived from it.
		JLabel label = new JLabel();
		REGULAR = label.getFont();
		ITALIC = REGULAR.deriveFont(Font.ITALIC);
	}

	private ImageIcon getIcon(URL url) {
		return new ImageIcon(url);
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);

		// This reset runs on every call because one component draws every row; without it, the
		// italic font of an unknown value would carry over to the next row.
		setFont(REGULAR);

		if (value instanceof EditorArticleObject) {
			setIcon(articleIcon);
		} else if (value instanceof EditorFallbackArticleObject) {
			// The list base class has no fallback icon, so it is borrowed from the tree base
			// class; reading it loads that class's icons on first use.
			setIcon(AbstractEditorTreeCellRenderer.fallbackArticleIcon);
		} else if (value instanceof EditorImagesDefObject) {
			setIcon(imagesFileIcon);
		} else if (value instanceof EditorResourcesDefObject) {
			setIcon(resourcesFileIcon);
		} else if (value instanceof EditorInfoboxDefObject) {
			setIcon(infoboxIcon);
		} else if (value instanceof EditorImageObject) {
			setIcon(imageIcon);
		} else if (value instanceof EditorResourceObject) {
			setIcon(resourceIcon);
		} else if (value instanceof EditorMenusObject) {
			setIcon(menusIcon);
		} else if (value instanceof EditorHeaderObject) {
			// Header and footer objects share footerIcon.
			setIcon(footerIcon);
		} else if (value instanceof EditorFooterObject) {
			setIcon(footerIcon);
		} else {
			setFont(ITALIC);
			setIcon(null);
		}

		return this;
	}

}
