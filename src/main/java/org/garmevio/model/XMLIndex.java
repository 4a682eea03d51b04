package org.garmevio.model;

/**
 * The index (home) article of a root, or the global index.
 */
public class XMLIndex extends XMLArticle {
	public XMLIndex() {
		super(null, "Index", false, false);
	}

	@Override
	public boolean isIndex() {
		return true;
	}
}
