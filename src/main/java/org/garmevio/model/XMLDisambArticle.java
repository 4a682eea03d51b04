/*
 * Disambiguation article that keeps only its description; isIndex always returns false for it.
 */
package org.garmevio.model;

/**
 * A disambiguation article.
 */
public class XMLDisambArticle extends XMLParentArticle implements Article {

	public XMLDisambArticle(String desc, boolean b) {
		super(desc);
	}

	@Override
	public boolean isIndex() {
		return false;
	}
}
