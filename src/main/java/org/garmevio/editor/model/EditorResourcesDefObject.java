package org.garmevio.editor.model;

import java.io.File;

import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.unparsable.ElementDefinitionsFile;

/**
 * A workspace object referring to a resources definition file. Its RESOURCE dependencies are the
 * resource objects that the file defines.
 *
 */
public class EditorResourcesDefObject extends AbstractEditorXMLTreeObject {
	
	/**
	 * The resources definition file.
	 */
	private final ElementDefinitionsFile<ResourceDefinition> definitions;
	
	/**
	 * Constructs a tree object referring to a resources definition file.
	 * @param definitions     the resources definition file, its root directory is the one of this object
	 */
	public EditorResourcesDefObject(ElementDefinitionsFile<ResourceDefinition> definitions) {
		super(definitions.getRoot());
		this.definitions = definitions;
		tagLastModified();
		dependencies.setEditorTreeObject(this);
	}
	
	@Override
	public char getType() {
		return 5;
	}
	
	@Override
	public String getTypeAsString() {
		return "resources definition";
	}
	
	/**
	 * Adds a resource defined in the file of this object.
	 */
	public void addResource(EditorResourceObject treeObject) {
		dependencies.addResource(treeObject);
	}
	
	/**
	 * Returns the resources definition file of this object.
	 */
	public ElementDefinitionsFile<ResourceDefinition> getDefinitionsFile() {
		return definitions;
	}
	
	@Override
	public ElementDefinitionsFile<ResourceDefinition> getRootElement() {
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
