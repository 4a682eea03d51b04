package org.garmevio.editor.gui.dialogs;

import java.io.File;

import org.garmevio.editor.model.EditorDirectoryObject;
import org.garmevio.editor.model.EditorTreeObject;

/**
 * The user object of a node in a directory-chooser tree: wraps a tree object of the editor.
 */
public class DirectoryObject {
	private final EditorTreeObject treeObject;

	/**
	 * Creates the object wrapping a tree object.
	 * @param treeObject the wrapped tree object
	 */
	public DirectoryObject(EditorTreeObject treeObject) {
		this.treeObject = treeObject;
	}

	/**
	 * Returns the wrapped tree object.
	 */
	public EditorTreeObject getTreeObject() {
		return treeObject;
	}

	/**
	 * Returns the path of the directory (or file) of the wrapped object, shown as a tooltip; the
	 * displayed name when it has none.
	 */
	public String getObjectName() {
		File file = treeObject instanceof EditorDirectoryObject ? ((EditorDirectoryObject) treeObject).getDirectory()
				: treeObject.getFile();
		return file == null ? toString() : file.getPath();
	}

	@Override
	public String toString() {
		return treeObject.toString();
	}
}
