/*
 * Describes one popup menu: its name, a derived "Add ..." title, an optional tooltip, replace
 * settings, its mixed-content type, and the properties it offers. Properties added directly go
 * into the ordered elements list, which also holds titles, and into name-keyed lookup maps.
 * Property groups are kept in their own list and register their properties only in the maps,
 * through addPropertyByName or setContentProperty, not in elements. The getters hand out the live
 * collections, so changes made through them affect this menu.
 */
package org.garmevio.editor.gui.popups.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PopupElementMenu implements PopupMenuParent {
	private final String name;
	private final String title;
	private String tooltip = null;

	private boolean includedInReplace = false;
	private char mixedType = PopupMenuMixedType.FALSE;
	private boolean multipleLines = false;
	private AbstractPopupElementProperty useInReplace = null;
	private final List<PopupElementPropertyGroup> propertyGroups;
	private final List<PopupMenuElement> elements;
	private final Map<String, PopupMenuProperty> propertiesByName;
	private final Map<String, PopupCompoundProperty> compoundProperties;
	private final Map<String, PopupPropertyAdapter> propertyAdapters;
	private PopupElementContentProperty contentProperty = null;
	private final Set<String> mandatoryProperties;

	public PopupElementMenu(String name, String title) {
		super();
		this.name = name;
		this.propertyGroups = new ArrayList<>();
		this.elements = new ArrayList<>();
		this.propertiesByName = new HashMap<>();
		this.compoundProperties = new HashMap<>();
		this.propertyAdapters = new HashMap<>();
		this.mandatoryProperties = new HashSet<>();
		// The title is "Add " plus the given title, or the name when the title is null, with its
		// first letter upper-cased: name "image" and no title give "Add Image". Whichever string
		// is used must be non-empty, since substring(0, 1) throws on an empty string.
		if (title == null) {
			this.title = "Add " + name.substring(0, 1).toUpperCase() + name.substring(1);
		} else {
			this.title = "Add " + title.substring(0, 1).toUpperCase() + title.substring(1);
		}
	}

	public void setMixedType(char mixedType) {
		this.mixedType = mixedType;
	}

	/**
	 * Any mixed type other than FALSE counts as mixed, so TRUE, LINEBREAK and EMPTYLINE all return
	 * true.
	 */
	public boolean isMixed() {
		return mixedType != PopupMenuMixedType.FALSE;
	}

	public char getMixedType() {
		return mixedType;
	}

	public void setMultipleLines(boolean multipleLines) {
		this.multipleLines = multipleLines;
	}

	public boolean hasMultipleLines() {
		return multipleLines;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public boolean hasTooltip() {
		return tooltip != null;
	}

	/**
	 * A non-null tooltip gets its first letter upper-cased, so "opens the editor" becomes "Opens
	 * the editor"; an empty string throws from substring, while null clears the tooltip.
	 */
	public void setTooltip(String tooltip) {
		if (tooltip != null) {
			this.tooltip = tooltip.substring(0, 1).toUpperCase() + tooltip.substring(1);
		} else {
			this.tooltip = null;
		}
	}

	public String getTooltip() {
		return tooltip;
	}

	public void includeInReplace(boolean includedInReplace) {
		this.includedInReplace = includedInReplace;
	}

	public boolean isIncludedInReplace() {
		return includedInReplace;
	}

	public void setPropertyForReplace(AbstractPopupElementProperty useInReplace) {
		this.useInReplace = useInReplace;
	}

	public AbstractPopupElementProperty getPropertyForReplace() {
		return useInReplace;
	}

	public boolean hasPropertyForReplace() {
		return useInReplace != null;
	}

	/**
	 * Used by property groups: the property goes into the name map, replacing any earlier one with
	 * the same name, and adapters also go into propertyAdapters; the elements list is left
	 * unchanged.
	 */
	public void addPropertyByName(PopupMenuProperty property) {
		this.propertiesByName.put(property.getName(), property);
		if (property instanceof PopupPropertyAdapter) {
			this.propertyAdapters.put(property.getName(), (PopupPropertyAdapter) property);
		}
	}

	/**
	 * Names are kept in a set, so adding the same name again has no effect.
	 */
	public void addMandatoryProperty(String name) {
		mandatoryProperties.add(name);
	}

	public Set<String> getMandatoryProperties() {
		return mandatoryProperties;
	}

	public void setContentProperty(PopupElementContentProperty contentProperty) {
		this.contentProperty = contentProperty;
	}

	public PopupElementContentProperty getContentProperty() {
		return contentProperty;
	}

	public boolean hasContentProperty() {
		return contentProperty != null;
	}

	/**
	 * Unlike the setter taking a PopupElementContentProperty, this adds the new property to
	 * elements and the name map but leaves contentProperty unchanged, so hasContentProperty does
	 * not become true through it.
	 */
	@Override
	public PopupElementContentProperty setContentProperty(String name, char argumentType) {
		PopupElementContentProperty property = new PopupElementContentProperty(name, argumentType);
		this.elements.add(property);
		this.propertiesByName.put(name, property);
		return property;
	}

	@Override
	public PopupElementContentProperty setContentProperty(String name, String title, char argumentType) {
		if (title == null) {
			return setContentProperty(name, argumentType);
		} else {
			PopupElementContentProperty property = new PopupElementContentProperty(name, title, argumentType);
			this.elements.add(property);
			this.propertiesByName.put(name, property);
			return property;
		}
	}

	public PopupMenuTitle addTitle(String title) {
		PopupMenuTitle menuTitle = new PopupMenuTitle(title);
		this.elements.add(menuTitle);
		return menuTitle;
	}

	/**
	 * Compound properties go into elements and compoundProperties but not into propertiesByName,
	 * so getProperty and hasProperty do not find them by name.
	 */
	@Override
	public PopupCompoundProperty addCompoundProperty(final String name, final char argumentType) {
		PopupCompoundProperty property = new PopupCompoundProperty(name, argumentType);
		this.elements.add(property);
		this.compoundProperties.put(name, property);
		return property;
	}

	public Map<String, PopupCompoundProperty> getCompoundProperties() {
		return compoundProperties;
	}

	/**
	 * Adding a name twice leaves both properties in elements but only the second one in
	 * propertiesByName.
	 */
	@Override
	public PopupElementProperty addProperty(final String name, final char argumentType) {
		PopupElementProperty property = new PopupElementProperty(name, argumentType);
		this.elements.add(property);
		this.propertiesByName.put(name, property);
		return property;
	}

	@Override
	public PopupElementProperty addProperty(final String name, final String title, final char argumentType) {
		if (title == null) {
			return addProperty(name, argumentType);
		} else {
			PopupElementProperty property = new PopupElementProperty(name, title, argumentType);
			this.elements.add(property);
			this.propertiesByName.put(name, property);
			return property;
		}
	}

	/**
	 * Adapters are registered in three places: elements for order, propertiesByName for general
	 * lookup, and propertyAdapters for getPropertyAdapter.
	 */
	@Override
	public PopupPropertyAdapter addPropertyAdapter(String name, char argumentType) {
		PopupPropertyAdapter property = new PopupPropertyAdapter(name, argumentType);
		this.elements.add(property);
		this.propertiesByName.put(name, property);
		this.propertyAdapters.put(name, property);
		return property;
	}

	@Override
	public PopupPropertyAdapter addPropertyAdapter(String name, String title, char argumentType) {
		if (title == null) {
			return addPropertyAdapter(name, argumentType);
		} else {
			PopupPropertyAdapter property = new PopupPropertyAdapter(name, title, argumentType);
			this.elements.add(property);
			this.propertiesByName.put(name, property);
			this.propertyAdapters.put(name, property);
			return property;
		}
	}

	public Map<String, PopupMenuProperty> getPropertiesByName() {
		return propertiesByName;
	}

	public PopupMenuProperty getProperty(String name) {
		return this.propertiesByName.get(name);
	}

	public boolean hasProperty(String name) {
		return this.propertiesByName.containsKey(name);
	}

	public Map<String, PopupPropertyAdapter> getPropertyAdapters() {
		return propertyAdapters;
	}

	public PopupPropertyAdapter getPropertyAdapter(String name) {
		return this.propertyAdapters.get(name);
	}

	/**
	 * Returns, in insertion order, the properties and titles added directly to this menu;
	 * properties added through a group are not included.
	 */
	public List<PopupMenuElement> getMenuElements() {
		return this.elements;
	}

	/**
	 * The group keeps a reference to this menu so that properties added to the group are
	 * registered in this menu's maps.
	 */
	public PopupElementPropertyGroup addPropertyGroup(final String title, final boolean hasBorder, final boolean isHorizontal) {
		PopupElementPropertyGroup group = new PopupElementPropertyGroup(this, title, hasBorder, isHorizontal);
		this.propertyGroups.add(group);
		return group;
	}

	public List<PopupElementPropertyGroup> getPropertyGroups() {
		return this.propertyGroups;
	}
}
