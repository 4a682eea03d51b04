package org.garmevio.editor.gui.tree;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeCellRenderer;

@SuppressWarnings("serial")
public abstract class AbstractEditorTreeCellRenderer extends
		DefaultTreeCellRenderer {

	/**
	 * Ordinary articles get this icon; subclasses give index articles homeIcon instead.
	 */
	protected static final ImageIcon articleIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("article.png"));
	protected static final ImageIcon fallbackArticleIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("fallback.png"));
	protected static final ImageIcon resourcesFileIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("resourcesFile.png"));
	protected static final ImageIcon resourceIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("resources.gif"));
	protected static final ImageIcon imagesFileIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("imagesFile.png"));
	protected static final ImageIcon imageIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("image.png"));
	protected static final ImageIcon infoboxIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("infobox.png"));
	protected static final ImageIcon homeIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("home-icon.png"));
	protected static final ImageIcon packIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("package.gif"));
	protected static final ImageIcon categoriesIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("category.png"));
	protected static final ImageIcon dictionaryIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("dico.png"));
	/**
	 * Plain and undefined directory icons; subclasses fall through to these only after the
	 * package, doc-files and root checks fail.
	 */
	protected static final ImageIcon directoryIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("directory.png"));
	protected static final ImageIcon directoryUndefIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("directoryUndef.png"));
	protected static final ImageIcon rootDirectoryIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("root.png"));
	protected static final ImageIcon menusIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("menu.png"));
	/**
	 * Header objects reuse this icon as well; there is no separate header image.
	 */
	protected static final ImageIcon footerIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("footer.png"));
	protected static final ImageIcon docfilesIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("docfiles.png"));
	protected static final ImageIcon docfilesUndefIcon = getIcon(AbstractEditorTreeCellRenderer.class
			.getResource("docfilesUndef.png"));

	/**
	 * Private, so the list base class keeps its own identical helper; names resolve relative to
	 * this class's package.
	 */
	private static ImageIcon getIcon(URL url) {
		return new ImageIcon(url);
	}
}
