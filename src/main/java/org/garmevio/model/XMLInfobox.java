package org.garmevio.model;

import java.util.LinkedHashMap;
import java.util.Map;

import org.garmevio.model.globals.InfoboxDefinition;

/**
 * The use of an infobox inside an article, with its property values.
 */
public class XMLInfobox implements XMLContent {
	private final String id;
	private final Map<String, String> values = new LinkedHashMap<>();
	private InfoboxDefinition definition = null;

	public XMLInfobox(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public Map<String, String> getValues() {
		return values;
	}

	/**
	 * Returns the definition, null while it is unresolved or unknown.
	 */
	public InfoboxDefinition getDefinition() {
		return definition;
	}

	public void setDefinition(InfoboxDefinition definition) {
		this.definition = definition;
	}
}
