package org.garmevio.model;

/**
 * A redirect article.
 */
public class XMLRedirect extends XMLParentArticle implements Article {
	private String redirectTo = null;

	public XMLRedirect(String desc, boolean b) {
		super(desc);
	}

	public String getRedirectTo() {
		return redirectTo;
	}

	public void setRedirectTo(String redirectTo) {
		this.redirectTo = redirectTo;
	}

	@Override
	public boolean isIndex() {
		return false;
	}
}
