package org.garmevio.editor.model;

import java.io.File;

import org.garmevio.model.globals.InfoboxDefinition;

/**
 * A workspace object referring to an infobox definition file. Its ARTICLE dependencies are the
 * articles that use the infobox.
 *
 */
public class EditorInfoboxDefObject extends AbstractEditorXMLTreeObject {
	
	/**
	 * The infobox definition.
	 */
	private final InfoboxDefinition infobox;
	
	/**
	 * Constructs a tree object referring to an infobox definition.
	 * @param infobox     the infobox definition, its root directory is the one of this object
	 */
	public EditorInfoboxDefObject(InfoboxDefinition infobox) {
		super(infobox.getRoot());
		this.infobox = infobox;
		tagLastModified();
		dependencies.setEditorTreeObject(this);
	}
	
	@Override
	public char getType() {
		return 3;
	}
	
	@Override
	public String getTypeAsString() {
		return "infobox definition";
	}
	
	/**
	 * Adds an article that uses this infobox.
	 */
	public void addArticle(EditorArticleObject treeObject) {
		dependencies.addArticle(treeObject);
	}
	
	/**
	 * Returns the infobox definition of this object.
	 */
	public InfoboxDefinition getInfoboxDefinition() {
		return infobox;
	}
	
	@Override
	public InfoboxDefinition getRootElement() {
		return infobox;
	}
	
	@Override
	public File getFile() {
		return infobox.getInputFile();
	}
	
	@Override
	public boolean isParsable() {
		return infobox.isParsable();
	}
	
	@Override
	public boolean hasTextContent() {
		//the referenced file has XML text content
		return true;
	}
	
	@Override
	public String toString() {
		return infobox.getID();
	}
	
}
