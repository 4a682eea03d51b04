package org.garmevio.editor.model;

import java.io.File;

import org.garmevio.model.globals.PackageModel;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.XMLRootElement;

/**
 * A workspace object that declares a directory. This may specify a package by directory equality.
 *
 */
public class EditorDirectoryObject extends AbstractEditorXMLTreeObject {
	
	/**
	 * The package referred to.
	 */
	private PackageModel pack;
	
	/**
	 * The file to which this workspace object refers to.
	 */
	private File file = null;
	
	/**
	 * True iff. this object refers to the root directory (returned by rootDirectory.getDirectory()).
	 */
	private boolean isRoot = false;
	
	/**
	 * The root directory set together with the file of this tree object.
	 */
	private RootDirectory root = null;
	
	/**
	 * The documentation files path flag.
	 */
	private final boolean isDocfiles;
	
	/**
	 * Flag representing if this object points to an undefined resource or directory. In such states, this object must be replaced by
	 * an object whose file exists.
	 */
	private boolean isUndefined = false;
	
	/**
	 * Constructs a directory object referring to a non-package directory.
	 * @param rootDirectory    the root directory of this object
	 */
	public EditorDirectoryObject(RootDirectory rootDirectory) {
		// No constructor of this class calls tagLastModified(), so lastModified stays -1 and
		// hasBeenModified() reports true until the object is tagged.
		super(rootDirectory);
		isDocfiles = false;
		dependencies.setEditorTreeObject(this);
	}
	
	/**
	 * Creates a directory object referring to a non-package directory or a documentation files directory.
	 * @param rootDirectory    the root directory of this object
	 * @param isDocfiles       true if this object refers to a documentation files directory
	 */
	public EditorDirectoryObject(RootDirectory rootDirectory, boolean isDocfiles) {
		super(rootDirectory);
		this.isDocfiles = isDocfiles;
		dependencies.setEditorTreeObject(this);
	}
	
	/**
	 * Constructs a directory object referring to a package.
	 * @param rootDirectory    the root directory of this object
	 * @param pack     the package this object refers to
	 */
	public EditorDirectoryObject(RootDirectory rootDirectory, PackageModel pack) {
		super(rootDirectory);
		this.pack = pack;
		isDocfiles = false;
		dependencies.setEditorTreeObject(this);
	}
	
	/**
	 * Creates a directory object referring to a package or to a documentation files directory.
	 * @param rootDirectory    the root directory of this object
	 * @param pack     the package this object refers to, or null if isDocfiles == true
	 * @param isDocfiles       true iff. this object refers to a documentation files directory
	 */
	public EditorDirectoryObject(RootDirectory rootDirectory, PackageModel pack, boolean isDocfiles) {
		super(rootDirectory);
		this.pack = pack;
		this.isDocfiles = isDocfiles;
		dependencies.setEditorTreeObject(this);
	}
	
	@Override
	public char getType() {
		// The doc-files flag is checked first and wins even when a package is set. Otherwise 8
		// means a plain directory and 10 means a package.
		if (isDocfiles) return 9;
		if (pack == null) return 8;
		else return 10;
	}
	
	@Override
	public String getTypeAsString() {
		if (isDocfiles) return "doc-files";
		if (pack == null) return "directory";
		return "package";
	}

	/**
	 * Sets whether this object points to an undefined resource
	 * or not. If true, the corresponding file is flagged as undefined.
	 * @param isUndefined       if true, this object has no corresponding file
	 */
	public void setUndefined(boolean isUndefined) {
		this.isUndefined = isUndefined;
	}
	
	/**
	 * Checks whether the corresponding file of this object hasn't been found by the editor even
	 * if it may exist or not.
	 */
	public boolean isUndefined() {
		return isUndefined;
	}
	
	/**
	 * Returns true if this tree directory object has a file equals to the root directory of this object.
	 */
	public boolean isRoot() {
		return isRoot;
	}
	
	/**
	 * Sets a file specifying both the package path and the workspace path in which this tree object has been found.
	 * If the passed root directory's directory is equal to the passed file the <i>root</i> flag is set to true.
	 * @param root The root directory to which this object belongs as a file.
	 * @param file The file referring to this object.
	 */
	public void setFile(RootDirectory root, File file) {
		this.root = root;
		// File.equals compares path names, so a relative and an absolute path to the same
		// directory do not match. The flag is only ever set to true here and is never reset to
		// false.
		if (root != null && root.getDirectory().equals(file)) isRoot = true;
		this.file = file;
	}
	
	/**
	 * Returns true iff. this object refers to a documentation files directory.
	 */
	public boolean isDocFilesDirectory() {
		return isDocfiles;
	}
	
	/**
	 * Replaces the package of this tree object.
	 */
	public void setPackageModel(PackageModel pack) {
		this.pack = pack;
	}
	
	@Override
	public XMLRootElement getRootElement() {
		return pack;
	}
	
	@Override
	public String getRelativePath() {
		// This requires setFile to have been called with a non-null root.
		return root.getRelativePath(file);
	}
	
	@Override
	public boolean isParsable() {
		//if this tree object has no package, it is considered 'parsable', otherwise
		//it depends on the package's parsability.
		if (pack != null) return pack.isParsable();
		return true;
	}
	
	public PackageModel getPackage() {
		return pack;
	}
	
	/**
	 * Checks if this directory object represents a package.
	 */
	public boolean isPackage() {
		return pack != null;
	}
	
	@Override
	public File getFile() {
		// For a package this returns the package's file, so it can differ from getDirectory().
		if (pack != null) return pack.getFile();
		return file;
	}
	
	/**
	 * Returns the file specifying this object's location in the file system.
	 */
	public File getDirectory() {
		return file;
	}
	
	@Override
	public boolean hasTextContent() {
		//the referenced package file has XML text content
		return pack != null;
	}
	
	@Override
	public String toString() {
		if (pack != null) return pack.getPackage();
		// For a directory that is not a package, setFile must have been called first.
		return file.getName();
	}
	
}
