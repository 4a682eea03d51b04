package org.garmevio.model;

/**
 * The inclusion of another article.
 */
public class XMLInclude implements XMLContent {
	private final String desc;
	private Article article = null;

	public XMLInclude(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Returns the included article, null while it is unresolved or unknown.
	 */
	public Article getArticle() {
		return article;
	}

	public void setArticle(Article article) {
		this.article = article;
	}
}
