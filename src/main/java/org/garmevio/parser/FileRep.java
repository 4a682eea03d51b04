package org.garmevio.parser;

import java.io.File;

/**
 * The parser's representation of the file being parsed.
 */
public class FileRep {
	private final File file;

	public FileRep(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
