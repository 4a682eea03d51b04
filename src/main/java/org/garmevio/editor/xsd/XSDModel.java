package org.garmevio.editor.xsd;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the parsed model from an XSD schema file.
 */
public class XSDModel {

    /**
     * Keyed by type name. The maps start empty and are replaced wholesale by the package-private
     * setters.
     */
    private Map<String, XSDComplexType> complexTypes = new HashMap<>();

    private Map<String, XSDElement> elements = new HashMap<>();

    /**
     * Keyed by element name, each mapper holding the default type and the per-parent exceptions.
     */
    private Map<String, NameToTypeMapper> mappers = new HashMap<>();

    public XSDModel() {
    }

    /**
     * Sets all the name to type mappers. A mapper could have different types
     * depending on the parent.
     *
     * @param mappers The mappers list
     */
    void setNameToTypeMappers(Map<String, NameToTypeMapper> mappers) {
        // Stores the given map itself, so later changes to it show through the model.
        this.mappers = mappers;
    }

    /**
     * Returns the map of name to type mappers.
     *
     * @return A map
     */
    public Map<String, NameToTypeMapper> getNameToTypeMappers() {
        return mappers;
    }

    /**
     * Sets all the named complex types defined in a schema
     *
     * @param complexTypes The complex types list
     */
    void setComplexTypes(Map<String, XSDComplexType> complexTypes) {
        this.complexTypes = complexTypes;
    }

    /**
     * Returns the map of all the named complex types defined in a schema
     *
     * @return A map
     */
    public Map<String, XSDComplexType> getComplexTypes() {
        return complexTypes;
    }

    /**
     * Returns the named complex type given its name.
     */
    public XSDComplexType getComplexType(String name) {
        // Null for an unknown name.
        return complexTypes.get(name);
    }

    /**
     * Sets all the global elements defined in a schema
     *
     * @param elements The elements list
     */
    void setElements(Map<String, XSDElement> elements) {
        this.elements = elements;
    }

    /**
     * Returns the map of all the global elements defined in a schema
     *
     * @return A map
     */
    public Map<String, XSDElement> getElements() {
        return elements;
    }

    /**
     * Returns the global element defined in the schema given its name
     */
    public XSDElement getElement(String name) {
        // Null for an unknown name.
        return elements.get(name);
    }
}
