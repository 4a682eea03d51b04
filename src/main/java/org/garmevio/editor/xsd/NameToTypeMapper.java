package org.garmevio.editor.xsd;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines a name to type mapper. More than one type can be mapped depending on the
 * parent. For example <code>description</code> can be used in multiple
 * contexts.
 */
public class NameToTypeMapper {

    private final String name;

    private XSDComplexType defaultType = null;

    /**
     * Stays null until some parent needs a type other than the default, so hasNonDefaultTypes and
     * getParentToTypeMap depend on that null.
     */
    private Map<String, XSDComplexType> parentToType;

    public NameToTypeMapper(String name) {
        this.name = name;
    }

    public String getElementName() {
        return name;
    }

    @Override
    public String toString() {
        if (parentToType != null) {
            return name + " [" + parentToType.size() + "]";
        } else {
            return name;
        }
    }

    /**
     * Add a type for an element name from the given parent.
     */
    public void addType(String parentName, XSDComplexType type) {
        // The first type added becomes the default whatever its parent, and a null parent always
        // replaces it. A later type identical to the default adds no entry.
        if (parentName == null || defaultType == null) {
            // the first type found (or a type without parent) becomes the default type
            defaultType = type;
        } else if (defaultType != null && defaultType != type) {
            // we add the parent to type mapping only if the type is different to the default type
            if (parentToType == null) {
                parentToType = new HashMap<>();
            }
            // A later type for the same parent name replaces the earlier one.
            parentToType.put(parentName, type);
        }
    }

    /**
     * Returns the default type for this mapper
     */
    public XSDComplexType getDefaultType() {
        return defaultType;
    }

    /**
     * Returns a map defining the parent name to type
     */
    public Map<String, XSDComplexType> getParentToTypeMap() {
        return parentToType;
    }

    /**
     * Returns true if the parent name to type map is defined, false otherwise
     */
    public boolean hasNonDefaultTypes() {
        return parentToType != null;
    }

    /**
     * Returns the appropriate type for this element name with the defined
     * parent name.
     */
    public XSDComplexType getType(String parentName) {
        // Parent names without an entry fall back to the default type, which may itself be null.
        if (parentToType == null) {
            return defaultType;
        } else if (parentToType.containsKey(parentName)) {
            return parentToType.get(parentName);
        } else {
            return defaultType;
        }
    }
}
