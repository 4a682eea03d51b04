/*
 * Redirect article holding just its description and never reporting itself as the index.
 */
package org.garmevio.model;

/**
 * A redirect article.
 */
public class XMLRedirect extends XMLParentArticle implements Article {

	public XMLRedirect(String desc, boolean b) {
		super(desc);
	}

	@Override
	public boolean isIndex() {
		return false;
	}
}
