/*
 * Property for an element's content: it always counts as applied, rejects text that is empty after
 * trimming or equal to the default, and never accepts a value given as integer text.
 */
package org.garmevio.editor.gui.popups.model;

public class PopupElementContentProperty extends AbstractPopupElementProperty {
	public PopupElementContentProperty(String name, char argumentType) {
		super(name, argumentType);
	}

	public PopupElementContentProperty(String name, String title, char argumentType) {
		super(name, title, argumentType);
	}

	@Override
	public boolean isApplied() {
		return true;
	}

	@Override
	public boolean acceptTextValue(String text) {
		if (text.trim().isEmpty()) {
			return false;
		} else {
			return !isDefaultValue(text);
		}
	}

	@Override
	public boolean acceptIntAsTextValue(String text) {
		return false;
	}
}
