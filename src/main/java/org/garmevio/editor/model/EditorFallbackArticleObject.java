package org.garmevio.editor.model;

import java.io.File;

import org.garmevio.model.XMLFallbackArticle;
import org.garmevio.model.globals.RootDirectory;

/**
 * A workspace object referring to a fallback article and the file that it refers to.<br>
 *
 */
public class EditorFallbackArticleObject extends AbstractEditorXMLTreeObject {
	
	/**
	 * The article that this object refers to.
	 */
	private XMLFallbackArticle article;
	
	@Override
	public char getType() {
		// This value is independent of CellKey.FALLBACK, which is 13.
		return 14;
	}
	
	@Override
	public String getTypeAsString() {
		return "fallback article";
	}
	
	/**
	 * Constructs a new EditorFallbackArticleObject.
	 * @param rootDirectory     the root directory of this object
	 * @param article           the parsed article this object belongs to
	 */
	public EditorFallbackArticleObject(RootDirectory rootDirectory, XMLFallbackArticle article) {
		super(rootDirectory);
		this.article = article;
		// This must follow the assignment, because getFile() reads article. Unlike the other
		// article class, this constructor does not call setEditorTreeObject.
		tagLastModified();
	}
	
	@Override
	public XMLFallbackArticle getRootElement() {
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
	public void setArticle(XMLFallbackArticle article) {
		// The timestamp is not retagged, and the key changes with the new article's ID.
		this.article = article;
	}
	
	/**
	 * Returns the article this object refers to.
	 */
	public XMLFallbackArticle getArticle() {
		return article;
	}
	
	@Override
	public File getFile() {
		return article.getInputFile();
	}
	
	@Override
	public boolean hasTextContent() {
		//the referenced file has XML text content
		return true;
	}

	/**
	 * Checks if the article corresponding to this tree object is parsable by the
	 * XML parser.
	 */
	@Override
	public boolean isParsable() {
		return article.isParsable();
	}
	
	@Override
	public String toString() {
		// This is the same ID that CellKey uses for fallback keys.
		return article.getID();
	}
	
}
