package org.garmevio.model.globals;

import java.io.File;

/**
 * The package descriptor file of a root directory.
 */
public class PackageModel extends AbstractXMLRootElement {
	private String pack = null;

	public PackageModel(File file, RootDirectory root) {
		setInputFile(file);
		setRoot(root);
	}

	/**
	 * Returns the package name.
	 */
	public String getPackage() {
		return pack;
	}

	public void setPackage(String pack) {
		this.pack = pack;
	}
}
