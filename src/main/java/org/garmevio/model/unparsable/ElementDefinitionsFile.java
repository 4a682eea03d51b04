package org.garmevio.model.unparsable;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.garmevio.model.globals.AbstractXMLRootElement;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.RootElement;

/**
 * An images or resources definitions file, holding definitions keyed by ID.
 *
 * @param <T> ImageDefinition or ResourceDefinition
 */
public class ElementDefinitionsFile<T extends RootElement> extends AbstractXMLRootElement {
	private final boolean isImage;
	private final Map<String, T> definitions = new LinkedHashMap<>();
	private String pack = null;

	public ElementDefinitionsFile(File file, RootDirectory root, boolean isImage) {
		setInputFile(file);
		setRoot(root);
		this.isImage = isImage;
	}

	/**
	 * Returns true for an images definitions file, false for a resources one.
	 */
	public boolean isImageDefinitions() {
		return isImage;
	}

	public Map<String, T> getElementsDefinition() {
		return definitions;
	}

	public void addElementDefinition(String id, T def) {
		definitions.put(id, def);
	}

	public String getPackage() {
		return pack;
	}

	public void setPackage(String pack) {
		this.pack = pack;
	}
}
