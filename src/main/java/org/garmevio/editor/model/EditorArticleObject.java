package org.garmevio.editor.model;

import java.io.File;

import org.garmevio.model.Article;
import org.garmevio.model.globals.RootDirectory;

/**
 * A workspace object referring to an article and the file that it refers to.<br>
 *
 */
public class EditorArticleObject extends AbstractEditorXMLTreeObject {
	
	/**
	 * The article that this object refers to.
	 */
	private Article article;
	
	@Override
	public char getType() {
		// Each editor class returns its own distinct number: article 0, categories 1, dictionary
		// 2, image 6, directory 8 to 10, header 12, footer 13, fallback 14.
		return 0;
	}
	
	@Override
	public String getTypeAsString() {
		return "article";
	}
	
	/**
	 * Constructs a new EditorArticleObject.
	 * @param rootDirectory     the root directory of this object
	 * @param article           the parsed article this object belongs to
	 */
	public EditorArticleObject(RootDirectory rootDirectory, Article article) {
		super(rootDirectory);
		this.article = article;
		// This must follow the assignment, because getFile() dereferences article.
		tagLastModified();
		// This binds the dependency set to this object once the object's fields are in place.
		dependencies.setEditorTreeObject(this);
	}
	
	@Override
	public Article getRootElement() {
		return article;
	}
	
	/**
	 * Returns the ID of the article this object refers to.
	 */
	public String getArticleID() {
		return article.getID();
	}
	
	/**
	 * Replaces the article of this object.
	 */
	public void setArticle(Article article) {
		// The timestamp is not retagged, so hasBeenModified() still compares against the
		// previously tagged file. The key also changes with the new description.
		this.article = article;
	}
	
	/**
	 * Returns the article this object refers to.
	 */
	public Article getArticle() {
		return article;
	}
	
	@Override
	public File getFile() {
		// The article must not be null.
		return article.getInputFile();
	}
	
	@Override
	public boolean hasTextContent() {
		//the referenced file has XML text content
		return true;
	}
	
	/**
	 * Checks if this object refers to an article that is specified as being the index file.
	 */
	public boolean isIndex() {
		return article.isIndex();
	}
	
	/**
	 * Checks if the article corresponding to this tree object is parsable by the
	 * XML parser.
	 */
	@Override
	public boolean isParsable() {
		return article.isParsable();
	}
	
	/**
	 * Checks if the name of this article has been used already.
	 */
	public boolean articleNameAlreadyTaken() {
		return article.articleNameAlreadyTaken();
	}
	
	@Override
	public String toString() {
		// This is the same description that CellKey uses as the id.
		return article.getDescription();
	}
	
	/**
	 * Adds a new article that includes the article this object refers to.
	 */
	public void addIncludingArticle(EditorArticleObject treeObject) {
		dependencies.addIncludingArticle(treeObject);
	}
	
	/**
	 * Adds an article that is included by the article this object refers to.
	 */
	public void addIncludedArticle(EditorArticleObject treeObject) {
		dependencies.addIncludedArticle(treeObject);
	}
	
	/**
	 * Adds a menus this object is referenced by.
	 */
	public void addReferencedByMenus(EditorMenusObject treeObject) {
		dependencies.addMenus(treeObject);
	}
	
	/**
	 * Adds another article by which this article object is referenced.
	 */
	public void addReferencedByArticle(EditorArticleObject treeObject) {
		dependencies.addReferencedByArticle(treeObject);
	}
	
	/**
	 * Adds another article that is referenced by this article (tree) object.
	 */
	public void addReferencedArticle(EditorArticleObject treeObject) {
		dependencies.addReferencedArticle(treeObject);
	}
	
	/**
	 * Adds a reference to an infobox of which definition is given.
	 */
	public void addInfobox(EditorInfoboxDefObject treeObject) {
		dependencies.addInfobox(treeObject);
	}
	
	/**
	 * Adds a reference to an image.
	 */
	public void addImage(EditorImageObject treeObject) {
		dependencies.addImage(treeObject);
	}
	
	/**
	 * Adds a reference to a resource.
	 */
	public void addResource(EditorResourceObject treeObject) {
		dependencies.addResource(treeObject);
	}
	
}
