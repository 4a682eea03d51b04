/*
 * Renders entries of a trash list. Each value is a TrashedObject wrapper whose inner editor object
 * picks the icon, while the default list renderer takes the text and colours from the wrapper
 * itself. Unlisted types get no icon.
 */
package org.garmevio.editor.gui.tree;

import java.awt.Component;

import javax.swing.JList;

import org.garmevio.editor.gui.trash.TrashedObject;
import org.garmevio.editor.model.EditorArticleObject;
import org.garmevio.editor.model.EditorFooterObject;
import org.garmevio.editor.model.EditorHeaderObject;
import org.garmevio.editor.model.EditorImageObject;
import org.garmevio.editor.model.EditorImagesDefObject;
import org.garmevio.editor.model.EditorInfoboxDefObject;
import org.garmevio.editor.model.EditorMenusObject;
import org.garmevio.editor.model.EditorResourceObject;
import org.garmevio.editor.model.EditorResourcesDefObject;
import org.garmevio.editor.model.EditorTreeObject;

@SuppressWarnings("serial")
public class EditorTrashRenderer extends AbstractEditorListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);

		// Every element must be a TrashedObject: any other type fails the cast, and a null element
		// fails the method call.
		EditorTreeObject treeObject = ((TrashedObject) value)
				.getEditorTreeObject();

		// Header objects reuse footerIcon; directories, packages and fallback articles reach the
		// last branch.
		if (treeObject instanceof EditorArticleObject) {
			setIcon(articleIcon);
		} else if (treeObject instanceof EditorImagesDefObject) {
			setIcon(imagesFileIcon);
		} else if (treeObject instanceof EditorResourcesDefObject) {
			setIcon(resourcesFileIcon);
		} else if (treeObject instanceof EditorInfoboxDefObject) {
			setIcon(infoboxIcon);
		} else if (treeObject instanceof EditorImageObject) {
			setIcon(imageIcon);
		} else if (treeObject instanceof EditorResourceObject) {
			setIcon(resourceIcon);
		} else if (treeObject instanceof EditorMenusObject) {
			setIcon(menusIcon);
		} else if (treeObject instanceof EditorHeaderObject) {
			setIcon(footerIcon);
		} else if (treeObject instanceof EditorFooterObject) {
			setIcon(footerIcon);
		} else{
			// Leaves the row with its text only.
			setIcon(null);
		}

		return this;
	}
}
