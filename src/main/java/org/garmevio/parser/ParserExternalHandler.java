package org.garmevio.parser;

import java.io.File;

import org.garmevio.model.Article;
import org.garmevio.model.XMLImage;
import org.garmevio.model.XMLIndex;
import org.garmevio.model.XMLInfobox;
import org.garmevio.model.XMLResource;
import org.garmevio.model.globals.ArticlesMenus;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.PackageModel;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.XMLRootElement;

/**
 * The callbacks through which the directory parser reports directories, files, parsed root elements
 * and resolved references to the embedding application.
 */
public interface ParserExternalHandler {

	/**
	 * Returns the model the parsed elements are registered in.
	 */
	ArticlesModel getArticlesModel();

	/**
	 * Returns false in partial re-parse mode.
	 */
	boolean acceptAll();

	/**
	 * Returns true if the file is in the list of files to process.
	 */
	boolean accept(File file);

	boolean noWrite();

	boolean autoDisambiguation();

	/**
	 * Returns true if files that are not valid are kept.
	 */
	boolean acceptInvalidXML();

	/**
	 * Reports a <code>doc-files</code> directory.
	 */
	void pushDocFiles(RootDirectory root, File file);

	void pushDirectory(RootDirectory root, File file);

	void popDirectory(RootDirectory root, File file);

	/**
	 * Reports the package file of a root directory.
	 */
	void setPackage(RootDirectory root, PackageModel packModel);

	void addImageFile(RootDirectory root, File parentDir, File file);

	void setGlobalIndex(XMLIndex index);

	/**
	 * Reports the root element parsed from a file.
	 */
	void parseFile(RootDirectory root, File parentDir, FileRep fileRep, XMLRootElement rootElement);

	void startResolve();

	void endResolve();

	void resolveResourceRef(Article article, XMLResource resource);

	void resolveImageRef(Article article, XMLImage image);

	void resolveInfobox(Article article, XMLInfobox infobox);

	void resolveInclude(Article article, Article refArticle);

	/**
	 * Reports an article referenced by the menus.
	 */
	void resolveReference(ArticlesMenus menus, Article refArticle);

	/**
	 * Reports an article referenced by an article.
	 */
	void resolveReference(Article article, Article refArticle);
}
