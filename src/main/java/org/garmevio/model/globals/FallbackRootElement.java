package org.garmevio.model.globals;

import java.io.File;

/**
 * A stand-in root element, so that errors can be attributed to a file that has no parsed element.
 */
public class FallbackRootElement extends AbstractXMLRootElement {

	/**
	 * @param kind the kind of file (unused)
	 */
	public FallbackRootElement(File file, RootDirectory root, short kind) {
		setInputFile(file);
		setRoot(root);
	}
}
