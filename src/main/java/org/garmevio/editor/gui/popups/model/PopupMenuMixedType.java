package org.garmevio.editor.gui.popups.model;

/**
 * The mixed content types a popup menu can have.
 */
public interface PopupMenuMixedType {
	/**
	 * FALSE must stay 0, because PopupElementMenu.isMixed treats any nonzero value as mixed.
	 */
	char FALSE = 0;
	char TRUE = 1;
	char LINEBREAK = 2;
	char EMPTYLINE = 3;
}
