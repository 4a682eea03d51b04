package org.garmevio.model;

/**
 * The shared page footer file.
 */
public class XMLFooter extends XMLParentArticle {

	public XMLFooter() {
		super("footer");
	}
}
