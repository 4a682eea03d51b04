package org.garmevio.editor.model;

import java.io.File;

import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.unparsable.CategoriesFile;

/**
 * A workspace object referring to the categories file.
 *
 */
public class EditorCategoriesObject extends AbstractEditorXMLTreeObject {
	
	/**
	 * The categories file.
	 */
	private CategoriesFile categoriesFile;
	
	/**
	 * Constructs a tree object referring to a categories file.
	 * @param rootDirectory       the root directory of this object
	 * @param categoriesFile      The categories file to show in a workspace view.
	 */
	public EditorCategoriesObject(RootDirectory rootDirectory, CategoriesFile categoriesFile) {
		super(rootDirectory);
		this.categoriesFile = categoriesFile;
		// This must follow the assignment, because getFile() reads categoriesFile.
		tagLastModified();
		dependencies.setEditorTreeObject(this);
	}
	
	@Override
	public char getType() {
		// This value is independent of CellKey.CATEGORIES, which is 5.
		return 1;
	}
	
	@Override
	public String getTypeAsString() {
		return "categories";
	}
	
	/**
	 * Sets a new input file for the categories file of this object.
	 * @param categoriesFile       The categories file object
	 */
	public void setCategoriesFile(CategoriesFile categoriesFile) {
		// This does not retag the timestamp, so hasBeenModified() still refers to the earlier
		// file.
		this.categoriesFile = categoriesFile;
	}
	
	@Override
	public CategoriesFile getRootElement() {
		return categoriesFile;
	}
	
	/**
	 * Gets the categories file of this object.
	 * @return    The file
	 */
	public CategoriesFile getCategoriesFile() {
		return categoriesFile;
	}
	
	@Override
	public File getFile() {
		return categoriesFile.getInputFile();
	}
	
	@Override
	public boolean isParsable() {
		return categoriesFile.isParsable();
	}
	
	@Override
	public boolean hasTextContent() {
		//the referenced file has XML text content
		return true;
	}
	
	@Override
	public String toString() {
		// The input file must not be null.
		return categoriesFile.getInputFile().getName();
	}
	
}
