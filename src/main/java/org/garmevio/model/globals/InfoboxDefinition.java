package org.garmevio.model.globals;

import java.util.List;

/**
 * The definition of an infobox type, held in its own XML file.
 */
public interface InfoboxDefinition extends XMLRootElement {

	public String getID();

	/**
	 * Returns the names of the properties of the infobox.
	 */
	public List<String> getProperties();
}
