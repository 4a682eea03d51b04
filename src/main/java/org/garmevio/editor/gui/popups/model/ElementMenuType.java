/*
 * Short codes for the kinds of element a popup menu can describe, numbered from 0 to 9.
 */
package org.garmevio.editor.gui.popups.model;

public interface ElementMenuType {
	short ARTICLE = 0;
	short DICTIONARY = 1;
	short CATEGORIES = 2;
	short IMAGE_DEF = 3;
	short RESOURCE_DEF = 4;
	short MENU = 5;
	short PACKAGE = 6;
	short INFOBOX = 7;
	short HEADER = 8;
	short FOOTER = 9;
}
