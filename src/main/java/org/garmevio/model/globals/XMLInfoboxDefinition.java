package org.garmevio.model.globals;

import java.util.ArrayList;
import java.util.List;

/**
 * An infobox definition read from, or created as, an XML file.
 */
public class XMLInfoboxDefinition extends AbstractXMLRootElement implements InfoboxDefinition {
	private final String id;
	private final List<String> properties = new ArrayList<>();

	public XMLInfoboxDefinition(String id) {
		this.id = id;
	}

	@Override
	public String getID() {
		return id;
	}

	@Override
	public List<String> getProperties() {
		return properties;
	}

	public void addProperty(String name) {
		properties.add(name);
	}
}
