package org.garmevio.editor.model;

import java.io.File;
import java.util.Map;

import org.garmevio.model.globals.RootDirectory;

/**
 * An object shown in the editor's tree: a directory, an XML file, an image or a resource file.
 * Each object keeps its dependencies on the other tree objects.
 *
 */
public interface EditorTreeObject {
	
	/**
	 * Returns the root directory of this object (may be null, e.g. for the header and footer).
	 */
	public RootDirectory getRootDirectory();
	
	/**
	 * Returns the kind of this object, as tested by the switches of {@link EditorTreeObjectDependencies}.
	 */
	public char getType();
	
	/**
	 * Returns the kind of this object as a readable name.
	 */
	public String getTypeAsString();
	
	/**
	 * Returns a key which identifies this object.
	 */
	public CellKey getKey();
	
	/**
	 * Returns the file of this object.
	 */
	public File getFile();
	
	/**
	 * Returns true if the file of this object holds text (kept when the object is trashed).
	 */
	public boolean hasTextContent();
	
	/**
	 * Detaches the dependencies from this object by replacing them with a copy.
	 */
	public void detachDependencies();
	
	/**
	 * Returns the dependencies of this object.
	 */
	public EditorTreeObjectDependencies getDependencies();
	
	/**
	 * @see EditorTreeObjectDependencies#hasDependencies(char)
	 */
	public boolean hasDependencies(char type);
	
	/**
	 * @see EditorTreeObjectDependencies#removeDependency(char, File)
	 */
	public EditorTreeObject removeDependency(char type, File file);
	
	/**
	 * @see EditorTreeObjectDependencies#getDependencies(char)
	 */
	public Map<File, EditorTreeObject> getDependencies(char type);
	
	/**
	 * Returns the path of the file of this object relative to its root directory, or the file path itself
	 * when there is no root directory.
	 */
	public default String getRelativePath() {
		File file = getFile();
		if (file == null) return null;
		RootDirectory root = getRootDirectory();
		return root == null ? file.getPath() : root.getRelativePath(file);
	}
	
	/**
	 * Returns the absolute path of the file of this object, or null if it has no file.
	 */
	public default String getAbsolutePath() {
		File file = getFile();
		return file == null ? null : file.getAbsolutePath();
	}
	
	/**
	 * Returns the name of the file of this object, or null if it has no file.
	 */
	public default String getFileName() {
		File file = getFile();
		return file == null ? null : file.getName();
	}
	
	/**
	 * Marks this object as invalid. Objects without a validity state ignore it.
	 */
	public default void markAsInvalid() {
	}
	
	/**
	 * Checks if the file of this object has been modified since it was last tagged. Objects that
	 * are not tagged are never considered modified.
	 */
	public default boolean hasBeenModified() {
		return false;
	}
	
}
