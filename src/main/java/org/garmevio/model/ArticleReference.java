package org.garmevio.model;

/**
 * A link to another article, optionally to one of its anchors.
 */
public class ArticleReference {
	private final String desc;
	private final String anchor;
	private final String style;
	private Article article = null;
	private AnchorElement anchorElement = null;

	public ArticleReference(String desc, String anchor, String style) {
		this.desc = desc;
		this.anchor = anchor;
		this.style = style;
	}

	/**
	 * Returns the description of the referenced article.
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * Returns the anchor part of the reference, or null.
	 */
	public String getAnchor() {
		return anchor;
	}

	/**
	 * Returns the css class of the link, or null.
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * Returns the referenced article, null while it is unresolved or unknown.
	 */
	public Article getArticle() {
		return article;
	}

	public void setArticle(Article article) {
		this.article = article;
	}

	public AnchorElement getAnchorElement() {
		return anchorElement;
	}

	public void setAnchorElement(AnchorElement anchorElement) {
		this.anchorElement = anchorElement;
	}
}
