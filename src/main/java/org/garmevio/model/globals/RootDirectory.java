package org.garmevio.model.globals;

import java.io.File;

/**
 * One documentation root directory, with its package name.
 */
public class RootDirectory {
	private final File directory;
	private String pack = null;

	public RootDirectory(File directory) {
		this.directory = directory;
	}

	public File getDirectory() {
		return directory;
	}

	/**
	 * Returns the package name declared by the package file of this directory, or null.
	 */
	public String getPackage() {
		return pack;
	}

	public void setPackage(String pack) {
		this.pack = pack;
	}

	/**
	 * Returns the path of a file relative to this directory, with '/' separators.
	 */
	public String getRelativePath(File file) {
		String dir = directory.getAbsolutePath();
		String path = file.getAbsolutePath();
		if (path.equals(dir)) return "";
		if (path.startsWith(dir + File.separator)) path = path.substring(dir.length() + 1);
		return path.replace(File.separatorChar, '/');
	}
}
