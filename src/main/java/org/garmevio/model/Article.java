package org.garmevio.model;

import java.io.File;

import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.XMLRootElement;

/**
 * A parsed article, with a description, an ID, an input file, a package and an index flag.
 */
public interface Article extends XMLRootElement {

	public String getDescription();

	public String getID();

	/**
	 * Returns true for the index article.
	 */
	public boolean isIndex();

	/**
	 * Returns true when another article has the same description.
	 */
	public boolean articleNameAlreadyTaken();

	public void setArticleNameAlreadyTaken(boolean taken);

	public void setInputFile(File file);

	public void setRoot(RootDirectory root);

	public String getPackage();

	public void setPackage(String pack);
}
