/*
 * Base for popup properties that can carry a PopupPropertyAdapter: a value is allowed only when it
 * differs from the default, and adaptValue runs the superclass adaptation first and then hands
 * that result to the adapter when one is set.
 */
package org.garmevio.editor.gui.popups.model;

public abstract class AbstractPopupElementProperty extends PopupMenuProperty implements PopupMenuElement {
	private PopupPropertyAdapter adapter = null;

	public AbstractPopupElementProperty(String name, char argumentType) {
		super(name, argumentType);
	}

	public AbstractPopupElementProperty(String name, String title, char argumentType) {
		super(name, title, argumentType);
	}

	public void setAdapter(PopupPropertyAdapter adapter) {
		this.adapter = adapter;
	}

	public PopupPropertyAdapter getAdapter() {
		return this.adapter;
	}

	@Override
	public boolean allowValue(Object value) {
		return !isDefaultValue(value);
	}

	@Override
	public String adaptValue(String value) {
		value = super.adaptValue(value);

		if (adapter == null) {
			return value;
		} else {
			return adapter.adaptValue(value);
		}
	}
}
