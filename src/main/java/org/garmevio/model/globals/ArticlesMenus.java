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
	 * Clears the entries of these menus and makes them the menus of the model.
	 */
	public void reset(ArticlesModel model) {
		menus.clear();
		model.setMenus(this);
	}
}
