/*
 * A property that gathers named sub-properties, each holding an onChecked string and optionally a
 * linked PopupElementProperty set later with setProperty. Entries are keyed by name in a HashMap,
 * so adding a name twice replaces the first entry. It always reports itself as applied, and its
 * package-private constructor means instances come from the menu or group addCompoundProperty
 * methods.
 */
package org.garmevio.editor.gui.popups.model;

import java.util.HashMap;
import java.util.Map;

public class PopupCompoundProperty extends AbstractPopupElementProperty {

	public static class Property {
		public final String name;
		public final String onChecked;

		private PopupElementProperty property;

		private Property(String name, String onChecked) {
			this.name = name;
			this.onChecked = onChecked;
		}

		public void setProperty(PopupElementProperty property) {
			this.property = property;
		}

		public PopupElementProperty getProperty() {
			return property;
		}
	}

	private final Map<String, Property> properties;

	PopupCompoundProperty(String name, char argumentType) {
		super(name, argumentType);
		this.properties = new HashMap<>();
	}

	public Property addProperty(final String name, final String onChecked) {
		Property property = new Property(name, onChecked);
		properties.put(name, property);
		return property;
	}

	@Override
	public boolean isApplied() {
		return true;
	}

	public boolean hasProperty(String name) {
		return properties.containsKey(name);
	}

	public Property getProperty(String name) {
		return properties.get(name);
	}

	public Map<String, Property> getProperties() {
		return properties;
	}
}
