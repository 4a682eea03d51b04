package org.garmevio.editor.model;

/**
 * Types of dependencies.
 *
 */
public interface DependenciesType {
	
	/**
	 * Article dependencies type.
	 */
	public static final char ARTICLE = 0;
	
	/**
	 * These dependencies identify the articles that reference a specific article.
	 */
	public static final char REFERENCED_BY_ARTICLE = 1;
	
	/**
	 * These dependencies identify the articles that are referenced by a specific article.
	 */
	public static final char ARTICLE_REFERENCE = 2;
	
	/**
	 * These dependencies identify a set of articles that include a specific article.
	 */
	public static final char INCLUDING_ARTICLE = 3;
	
	/**
	 * The opposite value to INCLUDING_ARTICLE.
	 */
	public static final char INCLUDED_ARTICLE = 4;
	
	/**
	 * Infobox definitions dependencies type.
	 */
	public static final char INFOBOX_DEFINITION = 5;
	
	/**
	 * Images definitions dependencies type.
	 */
	public static final char IMAGES_DEFINITION = 6;
	
	/**
	 * Resources definitions dependencies type.
	 */
	public static final char RESOURCES_DEFINITION = 7;
	
	/**
	 * Images dependencies type.
	 */
	public static final char IMAGE = 8;
	
	/**
	 * Resources dependencies type.
	 */
	public static final char RESOURCE = 9;
	
	/**
	 * Menus dependencies type.
	 */
	public static final char MENUS = 10;
	
	/**
	 * Header dependencies type.
	 */
	public static final char HEADER = 11;
	
	/**
	 * Footer dependencies type.
	 */
	public static final char FOOTER = 12;
	
}
