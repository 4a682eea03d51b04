package org.garmevio.editor.model;

import java.io.File;
import java.util.Map;

import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.utils.Utilities;

/**
 * A workspace object referring to a resource: a plain file, or a file named by a resource definition.
 *
 */
public class EditorResourceObject implements EditorTreeObject {

	/**
	 * The resource this object refers to, if it isn't used to be a file wrapper.
	 */
	private ResourceDefinition resource;

	/**
	 * The file to which this tree object refers.
	 */
	private final File file;

	/**
	 * A relative path to the resource.
	 */
	private final String relPath;

	/**
	 * True iff. this object is a file object instead.
	 */
	private boolean isFile = false;

	/**
	 * The root directory in which this file is located.
	 */
	private RootDirectory rootDirectory = null;

	/**
	 * The dependencies of this object. Must never be null !
	 */
	private EditorTreeObjectDependencies dependencies = new EditorTreeObjectDependencies();

	/**
	 * Constructs a workspace object referring to a resource definition.
	 * @param resource     The resource this object will refer to.
	 */
	public EditorResourceObject(ResourceDefinition resource, RootDirectory rootDirectory) {
		this.resource = resource;
		isFile = false;
		file = resource.getInputFile();
		this.rootDirectory = rootDirectory;
		relPath = Utilities.getRelativePath(file, rootDirectory.getDirectory());
		dependencies.setEditorTreeObject(this);
	}

	/**
	 * Constructs a workspace object referring to a resource file.
	 * @param file     The resource file this object will refer to.
	 */
	public EditorResourceObject(File file, RootDirectory rootDirectory) {
		resource = null;
		isFile = true;
		this.file = file;
		this.rootDirectory = rootDirectory;
		relPath = Utilities.getRelativePath(file, rootDirectory.getDirectory());
		dependencies.setEditorTreeObject(this);
	}

	@Override
	public RootDirectory getRootDirectory() {
		return rootDirectory;
	}

	@Override
	public char getType() {
		return 7;
	}

	@Override
	public String getTypeAsString() {
		return "resource";
	}

	@Override
	public CellKey getKey() {
		return new CellKey(getFile(), false);
	}

	/**
	 * Returns true iff. this object refers to a plain resource file without resource definition.
	 */
	public boolean isFile() {
		return isFile;
	}

	/**
	 * Replaces the resource this tree object refers to and tells the object that it refers to a resource definition now.
	 * @param resource    The new resource this tree object refers to
	 */
	public void setResourceDefinition(ResourceDefinition resource) {
		this.resource = resource;
		isFile = false;
	}

	/**
	 * Returns the resource's ID this object refers to, null for a plain file.
	 */
	public String getResourceID() {
		if (resource != null) return resource.getID();
		return null;
	}

	@Override
	public File getFile() {
		if (isFile) return file;
		return resource.getInputFile();
	}

	@Override
	public String toString() {
		return getFile().getName();
	}

	@Override
	public boolean hasTextContent() {
		// Resources are never treated as text content.
		return false;
	}

	@Override
	public void detachDependencies() {
		dependencies = dependencies.copy();
	}

	@Override
	public String getRelativePath() {
		return relPath;
	}

	@Override
	public EditorTreeObjectDependencies getDependencies() {
		return dependencies;
	}

	/**
	 * @see EditorTreeObjectDependencies#hasDependencies(char)
	 */
	@Override
	public boolean hasDependencies(char type) {
		return dependencies.hasDependencies(type);
	}

	@Override
	public EditorTreeObject removeDependency(char type, File file) {
		return dependencies.removeDependency(type, file);
	}

	/**
	 * @see EditorTreeObjectDependencies#getDependencies(char)
	 */
	@Override
	public Map<File, EditorTreeObject> getDependencies(char type) {
		return dependencies.getDependencies(type);
	}

	/**
	 * Adds the resources definition this tree object belongs to.
	 */
	public void setResourcesDefinition(EditorResourcesDefObject treeObject) {
		dependencies.addResourcesDefinition(treeObject);
	}

	/**
	 * Adds an article that references this resource.
	 */
	public void addArticle(EditorArticleObject treeObject) {
		dependencies.addArticle(treeObject);
	}

}
