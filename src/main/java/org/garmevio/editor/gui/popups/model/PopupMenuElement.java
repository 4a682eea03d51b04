package org.garmevio.editor.gui.popups.model;

/**
 * An element of a popup menu, such as a property or a title.
 */
public interface PopupMenuElement {
	/**
	 * Implemented by properties and by PopupMenuTitle, which PopupElementMenu keeps in one ordered
	 * list.
	 */
	String getTitle();
}
