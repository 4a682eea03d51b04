package org.garmevio.model.globals;

import java.io.File;

/**
 * The root object parsed from one XML file.
 */
public interface XMLRootElement extends RootElement {

	/**
	 * Returns false when the file could not be parsed (not well-formed).
	 */
	public boolean isParsable();

	/**
	 * Returns the root directory of the file, or null.
	 */
	public RootDirectory getRoot();

	/**
	 * Returns the file this element was parsed from.
	 */
	public File getInputFile();
}
