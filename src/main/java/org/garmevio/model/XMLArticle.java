package org.garmevio.model;

import java.util.HashSet;
import java.util.Set;

/**
 * A normal or template article, with categories.
 */
public class XMLArticle extends XMLParentArticle implements Article {
	private Set<String> categories = new HashSet<>();
	private boolean template = false;

	/**
	 * @param parent unused
	 * @param desc the description
	 * @param b1 unused
	 * @param b2 unused
	 */
	public XMLArticle(Object parent, String desc, boolean b1, boolean b2) {
		super(desc);
	}

	public void setCategories(Set<String> categories) {
		this.categories = categories;
	}

	public void setTemplate(boolean template) {
		this.template = template;
	}

	@Override
	public boolean isIndex() {
		return false;
	}
}
