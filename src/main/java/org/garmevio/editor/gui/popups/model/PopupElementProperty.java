/*
 * A single menu property with an optional value condition and an optional link to the compound
 * property that contains it. It counts as applied only while it is not part of a compound
 * property, and its accept and allow checks combine the condition with the inherited default-value
 * test.
 */
package org.garmevio.editor.gui.popups.model;

/**
 * Contains a single property for a popup menu definition.
 */
public class PopupElementProperty extends AbstractPopupElementProperty {
	public static final char CONDITION_NONE = 0;
	public static final char CONDITION_NOT_EMPTY = 1;
	public static final char CONDITION_NOT_ZERO = 2;

	private char condition;
	private PopupCompoundProperty compoundProperty;

	public PopupElementProperty(String name, char argumentType) {
		super(name, argumentType);

		this.condition = CONDITION_NONE;
		this.compoundProperty = null;
	}

	public PopupElementProperty(String name, String title, char argumentType) {
		super(name, title, argumentType);

		this.condition = CONDITION_NONE;
		this.compoundProperty = null;
	}

	public void setPopupCompoundProperty(PopupCompoundProperty compoundProperty) {
		this.compoundProperty = compoundProperty;
	}

	@Override
	public PopupCompoundProperty getPopupCompoundProperty() {
		return this.compoundProperty;
	}

	@Override
	public boolean isApplied() {
		return this.compoundProperty == null;
	}

	@Override
	public boolean isInCompoundProperty() {
		return this.compoundProperty != null;
	}

	public void setCondition(char condition) {
		this.condition = condition;
	}

	public boolean hasCondition() {
		return this.condition != CONDITION_NONE;
	}

	public char getCondition() {
		return this.condition;
	}

	@Override
	public boolean acceptTextValue(String text) {
		// Blank text is refused only under CONDITION_NOT_EMPTY; otherwise any text, blank
		// included, passes unless it equals the default.
		if (text.trim().isEmpty() && condition == CONDITION_NOT_EMPTY) {
			return false;
		} else {
			return !isDefaultValue(text);
		}
	}

	@Override
	public boolean acceptIntAsTextValue(String text) {
		if (text.trim().isEmpty() && condition == CONDITION_NOT_EMPTY) {
			return false;
		} else {
			try {
				// The text is parsed untrimmed, so " 5" or "abc" make parseInt throw and the text
				// is refused; under CONDITION_NOT_ZERO, "0" and "-3" are refused too, since any
				// value not above zero fails.
				final int i = Integer.parseInt(text);
				if (condition == CONDITION_NOT_ZERO && i <= 0) {
					return false;
				}
				return !isDefaultValue(text);
			} catch (NumberFormatException e) {
				return false;
			}
		}
	}

	@Override
	public boolean allowValue(Object value) {
		// A default value passes only when forceDefault is set; after that, conditions are checked
		// for INT and STRING arguments only, and every other argument type passes.
		if (isDefaultValue(value) && !forceDefault) {
			return false;
		}

		switch (argumentType) {
			case PropertyArgumentType.INT:
				switch (condition) {
					case CONDITION_NOT_EMPTY:
						return !value.toString().isEmpty();
					case CONDITION_NOT_ZERO:
						return !value.toString().isEmpty() && !value.equals("0");
					default:
						return true;
				}
			case PropertyArgumentType.STRING:
				// condition NOT EMPTY
				switch (condition) {
					case CONDITION_NOT_EMPTY:
						return !value.toString().isEmpty();
					default:
						return true;
				}
			default:
				return true;
		}
	}
}
