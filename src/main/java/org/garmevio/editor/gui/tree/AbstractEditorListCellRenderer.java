/*
 * Loads, once at class initialization, a shared set of icons for the list cell renderers that
 * extend this class; each subclass picks one per cell by the type of the displayed object. It has
 * no fallback, directory, package, category or dictionary icons; those live only in the tree base
 * class.
 */
package org.garmevio.editor.gui.tree;

import java.net.URL;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;

@SuppressWarnings("serial")
public abstract class AbstractEditorListCellRenderer extends
		DefaultListCellRenderer {

	/**
	 * Names resolve relative to this class's package, so each image must sit beside the class on
	 * the classpath.
	 */
	protected static final ImageIcon articleIcon = getIcon(AbstractEditorListCellRenderer.class
			.getResource("article.png"));
	protected static final ImageIcon resourcesFileIcon = getIcon(AbstractEditorListCellRenderer.class
			.getResource("resourcesFile.png"));
	protected static final ImageIcon resourceIcon = getIcon(AbstractEditorListCellRenderer.class
			.getResource("resources.gif"));
	protected static final ImageIcon imagesFileIcon = getIcon(AbstractEditorListCellRenderer.class
			.getResource("imagesFile.png"));
	protected static final ImageIcon imageIcon = getIcon(AbstractEditorListCellRenderer.class
			.getResource("image.png"));
	protected static final ImageIcon infoboxIcon = getIcon(AbstractEditorListCellRenderer.class
			.getResource("infobox.png"));
	protected static final ImageIcon menusIcon = getIcon(AbstractEditorListCellRenderer.class
			.getResource("menu.png"));
	protected static final ImageIcon footerIcon = getIcon(AbstractEditorListCellRenderer.class
			.getResource("footer.png"));

	private static ImageIcon getIcon(URL url) {
		return new ImageIcon(url);
	}
}
