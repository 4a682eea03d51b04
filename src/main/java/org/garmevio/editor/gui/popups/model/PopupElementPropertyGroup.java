/*
 * A titled or untitled group of properties inside one popup menu, with layout flags for a border
 * and horizontal arrangement and an optional enabler title. Each add method appends the new
 * property to this group's ordered list and registers it with the owning menu by name, so the menu
 * can look it up while the group decides where it is shown. The constructor is package-private, so
 * groups come from PopupElementMenu.addPropertyGroup.
 */
package org.garmevio.editor.gui.popups.model;

import java.util.ArrayList;
import java.util.List;

public class PopupElementPropertyGroup implements PopupMenuParent {
	private final PopupElementMenu menu;
	private final String title;
	private boolean isHorizontal;
	private boolean hasBorder;
	private String enablerTitle;
	private final List<PopupMenuProperty> properties;

	PopupElementPropertyGroup(PopupElementMenu menu, String title, boolean hasBorder, boolean isHorizontal) {
		super();
		this.isHorizontal = false;
		this.hasBorder = false;
		this.enablerTitle = null;
		this.properties = new ArrayList<>();
		this.menu = menu;
		this.title = title;
		// A title forces a border: title "Size" with hasBorder false still yields hasBorder true;
		// only untitled groups use the hasBorder argument.
		if (title != null) {
			this.hasBorder = true;
		} else {
			this.hasBorder = hasBorder;
		}
		this.isHorizontal = isHorizontal;
	}

	public PopupElementMenu getMenu() {
		return menu;
	}

	public void setEnabler(String enablerTitle) {
		this.enablerTitle = enablerTitle;
	}

	public boolean hasEnabler() {
		return enablerTitle != null;
	}

	public String getEnablerTitle() {
		return enablerTitle;
	}

	public boolean hasTitle() {
		return title != null;
	}

	public String getTitle() {
		return title;
	}

	public boolean hasBorder() {
		return this.hasBorder;
	}

	public boolean isHorizontal() {
		return this.isHorizontal;
	}

	/**
	 * This overload makes the property the menu's content property through the menu's setter but
	 * does not put it in the menu's name map, so the menu's getProperty does not find it.
	 */
	@Override
	public PopupElementContentProperty setContentProperty(String name, char argumentType) {
		PopupElementContentProperty property = new PopupElementContentProperty(name, argumentType);
		this.properties.add(property);
		menu.setContentProperty(property);
		return property;
	}

	@Override
	public PopupElementContentProperty setContentProperty(String name, String title, char argumentType) {
		if (title == null) {
			return setContentProperty(name, argumentType);
		} else {
			PopupElementContentProperty property = new PopupElementContentProperty(name, title, argumentType);
			this.properties.add(property);
			// With a title, the property is registered by name instead, and the menu's content
			// property is left unchanged.
			menu.addPropertyByName(property);
			return property;
		}
	}

	@Override
	public PopupElementProperty addProperty(final String name, final char argumentType) {
		PopupElementProperty property = new PopupElementProperty(name, argumentType);
		this.properties.add(property);
		menu.addPropertyByName(property);
		return property;
	}

	/**
	 * Registered through addPropertyByName, so the menu finds it with getProperty but not in
	 * getCompoundProperties.
	 */
	@Override
	public PopupCompoundProperty addCompoundProperty(final String name, final char argumentType) {
		PopupCompoundProperty property = new PopupCompoundProperty(name, argumentType);
		this.properties.add(property);
		menu.addPropertyByName(property);
		return property;
	}

	@Override
	public PopupElementProperty addProperty(final String name, final String title, final char argumentType) {
		if (title == null) {
			return addProperty(name, argumentType);
		} else {
			PopupElementProperty property = new PopupElementProperty(name, title, argumentType);
			this.properties.add(property);
			menu.addPropertyByName(property);
			return property;
		}
	}

	/**
	 * addPropertyByName sees that this is a PopupPropertyAdapter and also records it among the
	 * menu's adapters.
	 */
	@Override
	public PopupPropertyAdapter addPropertyAdapter(String name, char argumentType) {
		PopupPropertyAdapter property = new PopupPropertyAdapter(name, argumentType);
		this.properties.add(property);
		menu.addPropertyByName(property);
		return property;
	}

	@Override
	public PopupPropertyAdapter addPropertyAdapter(String name, String title, char argumentType) {
		if (title == null) {
			return addPropertyAdapter(name, argumentType);
		} else {
			PopupPropertyAdapter property = new PopupPropertyAdapter(name, title, argumentType);
			this.properties.add(property);
			menu.addPropertyByName(property);
			return property;
		}
	}

	public List<PopupMenuProperty> getProperties() {
		return properties;
	}

	public int countProperties() {
		return properties.size();
	}
}
