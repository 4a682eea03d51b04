package org.garmevio.model;

/**
 * The shared page header file.
 */
public class XMLHeader extends XMLParentArticle {

	public XMLHeader() {
		super("header");
	}
}
