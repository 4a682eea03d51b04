package org.garmevio.model;

/**
 * A fallback article, identified by its ID.
 */
public class XMLFallbackArticle extends XMLParentArticle {

	public XMLFallbackArticle(String id) {
		super(id);
		setID(id);
	}

	@Override
	public boolean isFallback() {
		return true;
	}
}
