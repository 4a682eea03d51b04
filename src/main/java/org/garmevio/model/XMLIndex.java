package org.garmevio.model;

/**
 * The index (home) article of a root, or the global index.
 */
public class XMLIndex extends XMLArticle {
	private String referTo = null;

	public XMLIndex() {
		super(null, "Index", false, false);
	}

	@Override
	public boolean isIndex() {
		return true;
	}

	public String getReferTo() {
		return referTo;
	}

	public void setReferTo(String referTo) {
		this.referTo = referTo;
	}
}
