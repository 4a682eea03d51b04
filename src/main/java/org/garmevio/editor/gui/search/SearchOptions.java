package org.garmevio.editor.gui.search;

/**
 * The options of a search: the searched string, how it is matched, and the category of elements
 * (0 articles, 1 image definitions, 2 resource definitions).
 */
public class SearchOptions {
	/** True if searchString is a regular expression; else '*' is a wildcard. */
	public boolean regex = false;
	public boolean caseInsensitive = false;
	public String searchString = "*";
	public short category = 0;
}
