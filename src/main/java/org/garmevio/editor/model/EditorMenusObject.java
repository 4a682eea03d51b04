package org.garmevio.editor.model;

import java.io.File;

import org.garmevio.model.globals.ArticlesMenus;

/**
 * A workspace object referring to the menus file. Its ARTICLE_REFERENCE dependencies are the
 * articles that the menus reference.
 *
 */
public class EditorMenusObject extends AbstractEditorXMLTreeObject {
	
	/**
	 * The menus.
	 */
	private final ArticlesMenus menus;
	
	/**
	 * Constructs a tree object referring to the menus.
	 * @param menus     the menus, its root directory is the one of this object
	 */
	public EditorMenusObject(ArticlesMenus menus) {
		super(menus.getRoot());
		this.menus = menus;
		tagLastModified();
		dependencies.setEditorTreeObject(this);
	}
	
	@Override
	public char getType() {
		return 11;
	}
	
	@Override
	public String getTypeAsString() {
		return "menus";
	}
	
	/**
	 * Adds an article referenced by the menus.
	 */
	public void addReferencedArticle(EditorArticleObject treeObject) {
		dependencies.addReferencedArticle(treeObject);
	}
	
	@Override
	public ArticlesMenus getRootElement() {
		return menus;
	}
	
	@Override
	public File getFile() {
		return menus.getInputFile();
	}
	
	@Override
	public boolean isParsable() {
		return menus.isParsable();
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
