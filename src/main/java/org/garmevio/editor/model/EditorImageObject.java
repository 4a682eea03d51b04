package org.garmevio.editor.model;

import java.io.File;
import java.util.Map;

import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.utils.Utilities;

/**
 * A workspace object referring to an image.
 *
 */
public class EditorImageObject implements EditorTreeObject {

	/**
	 * The image this object refers to, if it isn't used to be a file wrapper.
	 */
	private ImageDefinition image;

	/**
	 * The file to which this tree object refers.
	 */
	private final File file;

	/**
	 * A relative path to an image.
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
	 * Constructs a workspace object referring to an image definition.
	 * @param image     The image this object will refer to.
	 */
	public EditorImageObject(ImageDefinition image, RootDirectory rootDirectory) {
		this.image = image;
		isFile = false;
		// The file is taken once from the definition, and relPath is computed from it. Both stay
		// fixed even if the definition is later replaced.
		file = image.getInputFile();
		this.rootDirectory = rootDirectory;
		// rootDirectory is dereferenced here, so it must not be null.
		relPath = Utilities.getRelativePath(file, rootDirectory.getDirectory());
		dependencies.setEditorTreeObject(this);
	}

	/**
	 * Constructs a workspace object referring to an image file.
	 * @param file     The image file this object will refer to.
	 */
	public EditorImageObject(File file, RootDirectory rootDirectory) {
		image = null;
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
		return 6;
	}

	@Override
	public String getTypeAsString() {
		return "image";
	}

	@Override
	public CellKey getKey() {
		// IMAGE_DEFINITION is used even for plain files, and the key is the absolute path of
		// getFile().
		return new CellKey(getFile(), true);
	}

	/**
	 * Returns true iff. this object refers to a plain image file without image definition.
	 */
	public boolean isFile() {
		return isFile;
	}

	/**
	 * Replaces the image this tree object refers to and tells the object that it refers to an image now.
	 * @param image    The new image this tree object refers to (a tree object is immutable except of this reference)
	 */
	public void setImageDefinition(ImageDefinition image) {
		this.image = image;
		// Only the definition and the flag change. The file and relPath passed in at construction
		// stay as they were.
		isFile = false;
	}

	/**
	 * Returns the image's ID this object refers to.
	 */
	public String getImageID() {
		if (image != null) return image.getID();
		// Plain image files have no definition, so their ID is null.
		return null;
	}

	/**
	 * Returns the image this object refers to.
	 */
	public ImageDefinition getImageDefinition() {
		return image;
	}

	@Override
	public File getFile() {
		if (isFile) return file;
		// With a definition set, the file comes from the current definition, not from the field
		// captured at construction.
		return image.getInputFile();
	}

	@Override
	public String toString() {
		if (isFile) return file.getName();
		return image.getInputFile().getName();
	}

	@Override
	public boolean hasTextContent() {
		// Images are never treated as text content.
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
	 * Adds the images definition this tree object belongs to.
	 */
	public void setImagesDefinition(EditorImagesDefObject treeObject) {
		dependencies.addImagesDefinition(treeObject);
	}

	/**
	 * Adds an article that references this image.
	 */
	public void addArticle(EditorArticleObject treeObject) {
		dependencies.addArticle(treeObject);
	}

}
