package org.garmevio.model.globals;

import java.io.File;

/**
 * Base of the root elements: the input file, the root directory and the parsable flag.
 */
public abstract class AbstractXMLRootElement implements XMLRootElement {
	private File inputFile = null;
	private RootDirectory root = null;
	private boolean parsable = true;

	@Override
	public File getInputFile() {
		return inputFile;
	}

	public void setInputFile(File inputFile) {
		this.inputFile = inputFile;
	}

	/**
	 * Returns the input file, the file that holds this element.
	 */
	public File getFile() {
		return inputFile;
	}

	/**
	 * Returns the absolute path of the input file, or null if there is none.
	 */
	public String getAbsolutePath() {
		return inputFile == null ? null : inputFile.getAbsolutePath();
	}

	@Override
	public RootDirectory getRoot() {
		return root;
	}

	public void setRoot(RootDirectory root) {
		this.root = root;
	}

	@Override
	public boolean isParsable() {
		return parsable;
	}

	public void setParsable(boolean parsable) {
		this.parsable = parsable;
	}
}
