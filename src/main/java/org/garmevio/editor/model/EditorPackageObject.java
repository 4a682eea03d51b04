package org.garmevio.editor.model;

import java.io.File;

import org.garmevio.model.globals.PackageModel;
import org.garmevio.model.globals.RootDirectory;

/**
 * A workspace object referring to a package file that is not parsable. A parsable package is
 * shown by its directory object instead (see {@link EditorDirectoryObject}).
 *
 */
public class EditorPackageObject extends AbstractEditorXMLTreeObject {
	
	/**
	 * The package.
	 */
	private final PackageModel pack;
	
	/**
	 * Constructs a tree object referring to a package file.
	 * @param rootDirectory     the root directory of this object
	 * @param pack              the package
	 */
	public EditorPackageObject(RootDirectory rootDirectory, PackageModel pack) {
		super(rootDirectory);
		this.pack = pack;
		tagLastModified();
		dependencies.setEditorTreeObject(this);
	}
	
	@Override
	public char getType() {
		// No dependency switch handles packages; 15 follows the values of the other objects
		// (10 is the package value of EditorDirectoryObject).
		return 15;
	}
	
	@Override
	public String getTypeAsString() {
		return "package";
	}
	
	/**
	 * Returns the package of this object.
	 */
	public PackageModel getPackage() {
		return pack;
	}
	
	@Override
	public PackageModel getRootElement() {
		return pack;
	}
	
	@Override
	public File getFile() {
		return pack.getInputFile();
	}
	
	@Override
	public boolean isParsable() {
		return pack.isParsable();
	}
	
	@Override
	public boolean hasTextContent() {
		//the referenced file has XML text content
		return true;
	}
	
	@Override
	public String toString() {
		return getFileName();
	}
	
}
