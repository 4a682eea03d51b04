package org.garmevio.model;

/**
 * An anchor (a section) inside an article.
 */
public class AnchorElement {
	private final String id;
	private final String title;

	public AnchorElement(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getID() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
