package org.garmevio.editor.gui.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.garmevio.editor.model.EditorArticleObject;
import org.garmevio.editor.model.EditorCategoriesObject;
import org.garmevio.editor.model.EditorDictionaryObject;
import org.garmevio.editor.model.EditorDirectoryObject;
import org.garmevio.editor.model.EditorFallbackArticleObject;
import org.garmevio.editor.model.EditorFooterObject;
import org.garmevio.editor.model.EditorHeaderObject;
import org.garmevio.editor.model.EditorImageObject;
import org.garmevio.editor.model.EditorImagesDefObject;
import org.garmevio.editor.model.EditorInfoboxDefObject;
import org.garmevio.editor.model.EditorMenusObject;
import org.garmevio.editor.model.EditorPackageObject;
import org.garmevio.editor.model.EditorResourceObject;
import org.garmevio.editor.model.EditorResourcesDefObject;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.model.EditorXMLTreeObject;

@SuppressWarnings("serial")
public class EditorTreeCellRenderer extends AbstractEditorTreeCellRenderer {

	private static final Font REGULAR;
	private static final Font ITALIC;
	private static final Font BOLD;

	static {
		JLabel label = new JLabel();
		REGULAR = label.getFont();
		BOLD = REGULAR.deriveFont(Font.BOLD);
		ITALIC = REGULAR.deriveFont(Font.ITALIC);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object o = node.getUserObject();

		setForeground(sel ? getTextSelectionColor() : Color.BLACK);
		setFont(REGULAR);
		setIcon(homeIcon);
		setToolTipText(null);

		if (o instanceof EditorXMLTreeObject) {
			EditorXMLTreeObject obj = (EditorXMLTreeObject) o;
			if(obj instanceof EditorArticleObject){
				EditorArticleObject articleObject = (EditorArticleObject) obj;
				if(articleObject.isIndex() && !articleObject.hasRootDirectory()){
					setToolTipText(obj.getFile().getAbsolutePath());
				}else{
					setToolTipText(obj.getFileName());
				}
			}else{
				setToolTipText(obj.getFileName());
			}

			// objects in an abnormal state are shown in red, state 2 also in bold
			switch (obj.getState()) {
			case '\u0001':
				setForeground(Color.RED);
				break;

			case '\u0002':
				setForeground(Color.RED);
				setFont(BOLD);
				break;
			}

			if (o instanceof EditorArticleObject) {
				EditorArticleObject articleObj = (EditorArticleObject) o;
				if(articleObj.getArticle().isIndex())
					setIcon(homeIcon);
				else
					setIcon(articleIcon);
				if(articleObj.articleNameAlreadyTaken())
					setFont(BOLD);
			} else if (o instanceof EditorFallbackArticleObject) {
				setIcon(fallbackArticleIcon);
			} else if (o instanceof EditorImagesDefObject) {
				setIcon(imagesFileIcon);
			} else if (o instanceof EditorResourcesDefObject) {
				setIcon(resourcesFileIcon);
			} else if (o instanceof EditorInfoboxDefObject) {
				setIcon(infoboxIcon);
			} else if (o instanceof EditorDirectoryObject) {
				EditorDirectoryObject dirObj = (EditorDirectoryObject) o;
				if (dirObj.isPackage())
					setIcon(packIcon);
				else if (dirObj.isDocFilesDirectory()){
					if(dirObj.isUndefined())
						setIcon(docfilesUndefIcon);
					else
						setIcon(docfilesIcon);
				}else if (dirObj.isRoot())
					setIcon(rootDirectoryIcon);
				else if (dirObj.isUndefined())
					setIcon(directoryUndefIcon);
				else
					setIcon(directoryIcon);
			} else if (o instanceof EditorPackageObject) {
				setIcon(packIcon);
			} else if (o instanceof EditorCategoriesObject) {
				setIcon(categoriesIcon);
			} else if (o instanceof EditorDictionaryObject) {
				setIcon(dictionaryIcon);
			} else if (o instanceof EditorMenusObject) {
				setIcon(menusIcon);
			} else if (o instanceof EditorHeaderObject) {
				setIcon(footerIcon);
			} else if (o instanceof EditorFooterObject) {
				setIcon(footerIcon);
			} 
			
		} else if (o instanceof EditorTreeObject) {
			if (o instanceof EditorImageObject) {
				setIcon(imageIcon);
			} else if (o instanceof EditorResourceObject) {
				setIcon(resourceIcon);
			}else{
				setIcon(null);
			}
		} else {
			setFont(ITALIC);
			setIcon(null);
		}

		return this;
	}
}
