/*
 * Renders nodes of a directory-choosing tree in which each node carries a DirectoryObject wrapper:
 * the wrapper's name becomes the tooltip, and the editor object it wraps decides the icon. The
 * default renderer runs first to set the text, the colours and its own leaf or folder icon, and
 * the type checks then replace that icon. Nodes without a DirectoryObject, and wrapped objects of
 * unlisted types, get no icon.
 */
package org.garmevio.editor.gui.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.garmevio.editor.gui.dialogs.DirectoryObject;
import org.garmevio.editor.model.EditorArticleObject;
import org.garmevio.editor.model.EditorCategoriesObject;
import org.garmevio.editor.model.EditorDictionaryObject;
import org.garmevio.editor.model.EditorDirectoryObject;
import org.garmevio.editor.model.EditorImageObject;
import org.garmevio.editor.model.EditorImagesDefObject;
import org.garmevio.editor.model.EditorInfoboxDefObject;
import org.garmevio.editor.model.EditorMenusObject;
import org.garmevio.editor.model.EditorPackageObject;
import org.garmevio.editor.model.EditorResourceObject;
import org.garmevio.editor.model.EditorResourcesDefObject;
import org.garmevio.editor.model.EditorTreeObject;

public class DirectoryChooserTreeCellRenderer extends
		AbstractEditorTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		// This must come before any setIcon, because the superclass assigns a leaf, open or closed
		// icon that would otherwise overwrite the chosen one.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
				row, hasFocus);

		// The model must hold DefaultMutableTreeNode values; any other node type fails this cast
		// with a ClassCastException.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object o = node.getUserObject();

		if (o instanceof DirectoryObject) {
			DirectoryObject obj = (DirectoryObject) o;
			setToolTipText(obj.getObjectName());

			EditorTreeObject treeObject = obj.getTreeObject();
			if (treeObject instanceof EditorArticleObject) {
				EditorArticleObject articleObj = (EditorArticleObject) treeObject;
				if (articleObj.getArticle().isIndex())
					setIcon(homeIcon);
				else
					setIcon(articleIcon);

			} else if (treeObject instanceof EditorImagesDefObject) {
				setIcon(imagesFileIcon);
			} else if (treeObject instanceof EditorResourcesDefObject) {
				setIcon(resourcesFileIcon);
			} else if (treeObject instanceof EditorInfoboxDefObject) {
				setIcon(infoboxIcon);
			} else if (treeObject instanceof EditorDirectoryObject) {
				EditorDirectoryObject dirObj = (EditorDirectoryObject) treeObject;
				// The checks run in priority order, so a directory that is both root and undefined
				// shows rootDirectoryIcon, and a package shows packIcon whatever its other flags
				// say.
				if (dirObj.isPackage())
					setIcon(packIcon);
				else if (dirObj.isDocFilesDirectory())
					if (dirObj.isUndefined())
						setIcon(docfilesUndefIcon);
					else
						setIcon(docfilesIcon);
				else if (dirObj.isRoot())
					setIcon(rootDirectoryIcon);
				else if (dirObj.isUndefined())
					setIcon(directoryUndefIcon);
				else
					setIcon(directoryIcon);
			} else if (treeObject instanceof EditorPackageObject) {
				setIcon(packIcon);
			} else if (treeObject instanceof EditorCategoriesObject) {
				setIcon(categoriesIcon);
			} else if (treeObject instanceof EditorDictionaryObject) {
				setIcon(dictionaryIcon);
			} else if (treeObject instanceof EditorMenusObject) {
				setIcon(menusIcon);
			} else if (treeObject instanceof EditorImageObject) {
				setIcon(imageIcon);
			} else if (treeObject instanceof EditorResourceObject) {
				setIcon(resourceIcon);
			}else{
				// Removes the superclass's generic folder or leaf image, so unlisted types show
				// text only.
				setIcon(null);
			}
			
		}else{
			setIcon(null);
		}

		return this;
	}
}
