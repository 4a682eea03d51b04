package org.garmevio.model.globals;

import java.io.File;

/**
 * One image or resource declared in a definitions file, mapping an ID to a file.
 */
public abstract class ElementDefinition implements RootElement {
	private final String id;
	private final File file;
	private final RootDirectory root;

	protected ElementDefinition(String id, File file, RootDirectory root) {
		this.id = id;
		this.file = file;
		this.root = root;
	}

	public String getID() {
		return id;
	}

	public File getInputFile() {
		return file;
	}

	public RootDirectory getRoot() {
		return root;
	}

	/**
	 * The id, as the search results list shows it.
	 */
	@Override
	public String toString() {
		return id;
	}
}
