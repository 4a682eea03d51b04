/*
 * Immutable section title carrying an ID, its text and a nesting level, all fixed at construction.
 */
package org.garmevio.model;

/**
 * A section title inside an article.
 */
public class XMLTitle implements XMLContent {
	private final String id;
	private final String title;
	private final int level;

	public XMLTitle(String id, String title, int level) {
		this.id = id;
		this.title = title;
		this.level = level;
	}

	public String getID() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Returns the plain title; no sequence prefix is added here.
	 */
	public String getTitleWithSequence() {
		return title;
	}
}
