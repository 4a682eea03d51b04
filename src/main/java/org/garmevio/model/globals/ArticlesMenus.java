package org.garmevio.model.globals;

import java.util.ArrayList;
import java.util.List;

import org.garmevio.model.ArticleReference;

/**
 * The left menu file: a list of references to articles.
 */
public class ArticlesMenus extends AbstractXMLRootElement {
	private final List<ArticleReference> menus = new ArrayList<>();

	public List<ArticleReference> getMenus() {
		return menus;
	}

	public void addMenu(ArticleReference menu) {
		menus.add(menu);
	}

	/**
	 * Resets the menus of the model to new empty menus (these menus keep their file and entries).
	 */
	public void reset(ArticlesModel model) {
		model.setMenus(new ArticlesMenus());
	}
}
