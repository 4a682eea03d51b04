package org.garmevio.model.globals;

import java.io.File;

/**
 * A stand-in root element, so that errors can be attributed to a file that has no parsed element.
 */
public class FallbackRootElement extends AbstractXMLRootElement {
	private final short kind;

	public FallbackRootElement(File file, RootDirectory root, short kind) {
		setInputFile(file);
		setRoot(root);
		this.kind = kind;
	}

	/**
	 * Returns the kind of file.
	 */
	public short getKind() {
		return kind;
	}
}
