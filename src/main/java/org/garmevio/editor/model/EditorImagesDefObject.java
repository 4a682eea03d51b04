package org.garmevio.editor.model;

import java.io.File;

import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.unparsable.ElementDefinitionsFile;

/**
 * A workspace object referring to an images definition file. Its IMAGE dependencies are the
 * image objects that the file defines.
 *
 */
public class EditorImagesDefObject extends AbstractEditorXMLTreeObject {
	
	/**
	 * The images definition file.
	 */
	private final ElementDefinitionsFile<ImageDefinition> definitions;
	
	/**
	 * Constructs a tree object referring to an images definition file.
	 * @param definitions     the images definition file, its root directory is the one of this object
	 */
	public EditorImagesDefObject(ElementDefinitionsFile<ImageDefinition> definitions) {
		super(definitions.getRoot());
		this.definitions = definitions;
		tagLastModified();
		dependencies.setEditorTreeObject(this);
	}
	
	@Override
	public char getType() {
		return 4;
	}
	
	@Override
	public String getTypeAsString() {
		return "images definition";
	}
	
	/**
	 * Adds an image defined in the file of this object.
	 */
	public void addImage(EditorImageObject treeObject) {
		dependencies.addImage(treeObject);
	}
	
	/**
	 * Returns the images definition file of this object.
	 */
	public ElementDefinitionsFile<ImageDefinition> getDefinitionsFile() {
		return definitions;
	}
	
	@Override
	public ElementDefinitionsFile<ImageDefinition> getRootElement() {
		return definitions;
	}
	
	@Override
	public File getFile() {
		return definitions.getInputFile();
	}
	
	@Override
	public boolean isParsable() {
		return definitions.isParsable();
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
