package org.garmevio.editor.model;

import java.io.File;

import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.unparsable.DictionaryFile;

/**
 * A workspace object referring to the dictionary file.
 *
 */
public class EditorDictionaryObject extends AbstractEditorXMLTreeObject {
	
	/**
	 * The dictionary file.
	 */
	private DictionaryFile dictionaryFile;
	
	/**
	 * Constructs a tree object referring to a dictionary file.
	 * @param rootDirectory       the root directory of this object
	 * @param dictionaryFile      The dictionary file to show in a workspace view.
	 */
	public EditorDictionaryObject(RootDirectory rootDirectory, DictionaryFile dictionaryFile) {
		super(rootDirectory);
		this.dictionaryFile = dictionaryFile;
		// This must follow the assignment, because getFile() reads dictionaryFile.
		tagLastModified();
		dependencies.setEditorTreeObject(this);
	}
	
	@Override
	public char getType() {
		// This value is independent of CellKey.DICTIONARY, which is 6.
		return 2;
	}
	
	@Override
	public String getTypeAsString() {
		return "dictionary";
	}
	
	/**
	 * Sets a new input file for the dictionary file of this object.
	 */
	public void setDictionaryFile(DictionaryFile dictionaryFile) {
		// This does not retag the timestamp, so hasBeenModified() still refers to the earlier
		// file.
		this.dictionaryFile = dictionaryFile;
	}
	
	@Override
	public DictionaryFile getRootElement() {
		return dictionaryFile;
	}
	
	/**
	 * Gets the dictionary file of this object.
	 */
	public DictionaryFile getDictionaryFile() {
		return dictionaryFile;
	}
	
	@Override
	public File getFile() {
		return dictionaryFile.getInputFile();
	}
	
	@Override
	public boolean isParsable() {
		return dictionaryFile.isParsable();
	}
	
	@Override
	public boolean hasTextContent() {
		//the referenced file has XML text content
		return true;
	}
	
	@Override
	public String toString() {
		// The input file must not be null.
		return dictionaryFile.getInputFile().getName();
	}
	
}
