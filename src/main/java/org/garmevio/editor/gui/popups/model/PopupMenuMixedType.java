package org.garmevio.editor.gui.popups.model;

/**
 * The mixed content types a popup menu can have.
 */
public interface PopupMenuMixedType {
	/**
	 * FALSE is the initial type of a PopupElementMenu, which isMixed reports as not mixed.
	 */
	char FALSE = 0;
	char TRUE = 1;
	char LINEBREAK = 2;
	char EMPTYLINE = 3;
}
