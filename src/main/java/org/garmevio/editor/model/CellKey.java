package org.garmevio.editor.model;

import java.io.File;
import java.util.Objects;

import org.garmevio.model.Article;
import org.garmevio.model.XMLFallbackArticle;
import org.garmevio.model.XMLFooter;
import org.garmevio.model.XMLHeader;
import org.garmevio.model.globals.ArticlesMenus;
import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.globals.InfoboxDefinition;
import org.garmevio.model.globals.PackageModel;
import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.globals.RootElement;
import org.garmevio.model.unparsable.CategoriesFile;
import org.garmevio.model.unparsable.DictionaryFile;
import org.garmevio.model.unparsable.ElementDefinitionsFile;

/**
 * An identifier of some specific XML tree object.<br>
 * Two keys are 'equal', when their types and their IDs are equal.
 *
 */
public class CellKey {
	
	//editor object type instances:
	
	public static final char ARTICLE = 0,
		ELEMENTS_DEFINITION = 1,
		INFOBOX = 2,
		PACKAGE = 3,
		DIRECTORY = 4,
		CATEGORIES = 5,
		DICTIONARY = 6,
		IMAGE_DEFINITION = 7,
		RESOURCE_DEFINITION = 8,
		MENUS = 9,
		FILE = 10,
		HEADER = 11,
		FOOTER = 12,
		FALLBACK = 13;
	
	/**
	 * The type at which this key refers. This is one of the above definitions, or (char) -1 for unknown objects.
	 */
	public final char type;
	
	/**
	 * An ID that specifies this item in addition to the type (an absolute file path, the article description,
	 * a definition ID, etc.). For unknown objects this value is null.
	 */
	public final String id;
	
	/**
	 * <p>
	 * Creates a new CellKey of type {@link #IMAGE_DEFINITION} or {@link #RESOURCE_DEFINITION}.
	 * </p>
	 * @param file      the file for which to construct the cell key
	 * @param isImage   true iff. the file is an image and not a resource
	 */
	public CellKey(File file, boolean isImage) {
		// The id is the absolute path, not the canonical one, so "a/../b" and "b" give different
		// keys.
		if (isImage) type = IMAGE_DEFINITION;
		else type = RESOURCE_DEFINITION;
		id = file.getAbsolutePath();
	}
	
	/**
	 * Creates a new cell key for the given rootElement.
	 */
	public CellKey(RootElement rootElement) {
		// Fallback is tested before Article, so a fallback article that is also an Article gets
		// FALLBACK rather than ARTICLE.
		if (rootElement instanceof XMLFallbackArticle) {
			XMLFallbackArticle fallback = (XMLFallbackArticle) rootElement;
			type = FALLBACK;
			id = fallback.getID();
		}
		else if (rootElement instanceof Article) {
			type = ARTICLE;
			// Articles are keyed by description, not by file, so two articles with the same
			// description give equal keys.
			id = ((Article) rootElement).getDescription();
		}
		else if (rootElement instanceof ElementDefinitionsFile) {
			type = ELEMENTS_DEFINITION;
			id = ((ElementDefinitionsFile) rootElement).getAbsolutePath();
		}
		else if (rootElement instanceof InfoboxDefinition) {
			type = INFOBOX;
			id = ((InfoboxDefinition) rootElement).getID();
		}
		else if (rootElement instanceof CategoriesFile) {
			type = CATEGORIES;
			id = ((CategoriesFile) rootElement).getAbsolutePath();
		}
		else if (rootElement instanceof DictionaryFile) {
			type = DICTIONARY;
			id = ((DictionaryFile) rootElement).getAbsolutePath();
		}
		else if (rootElement instanceof ImageDefinition) {
			type = IMAGE_DEFINITION;
			id = ((ImageDefinition) rootElement).getID();
		}
		else if (rootElement instanceof ResourceDefinition) {
			type = RESOURCE_DEFINITION;
			id = ((ResourceDefinition) rootElement).getID();
		}
		else if (rootElement instanceof PackageModel) {
			type = PACKAGE;
			id = ((PackageModel) rootElement).getAbsolutePath();
		}
		else if (rootElement instanceof ArticlesMenus) {
			type = MENUS;
			id = ((ArticlesMenus) rootElement).getAbsolutePath();
		}
		else if (rootElement instanceof XMLHeader) {
			type = HEADER;
			id = ((XMLHeader) rootElement).getAbsolutePath();
		}
		else if (rootElement instanceof XMLFooter) {
			type = FOOTER;
			id = ((XMLFooter) rootElement).getAbsolutePath();
		}
		else {
			// (char) -1 is 65535. All unknown keys have a null id and are therefore equal to each
			// other.
			type = (char) -1;
			id = null;
		}
	}
	
	/**
	 * Creates a new cell key for the given editor tree object.
	 * If the editor tree object is a directory object that represents a package, the id will be set to the directory in which the package is located.
	 */
	public CellKey(EditorTreeObject o) {
		// These type constants are separate from each object's getType() value. For example, a
		// fallback article object reports 14 but is keyed FALLBACK, which is 13.
		if (o instanceof EditorArticleObject) {
			type = ARTICLE;
			id = ((EditorArticleObject) o).getArticle().getDescription();
		}
		else if (o instanceof EditorFallbackArticleObject) {
			XMLFallbackArticle fallback = ((EditorFallbackArticleObject) o).getArticle();
			type = FALLBACK;
			id = fallback.getID();
		}
		else if (o instanceof EditorImagesDefObject) {
			// Image and resource definition objects share ELEMENTS_DEFINITION and differ only by
			// path.
			type = ELEMENTS_DEFINITION;
			id = ((EditorImagesDefObject) o).getAbsolutePath();
		}
		else if (o instanceof EditorResourcesDefObject) {
			type = ELEMENTS_DEFINITION;
			id = ((EditorResourcesDefObject) o).getAbsolutePath();
		}
		else if (o instanceof EditorInfoboxDefObject) {
			type = INFOBOX;
			id = ((EditorInfoboxDefObject) o).getInfoboxDefinition().getID();
		}
		else if (o instanceof EditorPackageObject) {
			type = PACKAGE;
			id = ((EditorPackageObject) o).getPackage().getAbsolutePath();
		}
		else if (o instanceof EditorMenusObject) {
			type = MENUS;
			id = ((EditorMenusObject) o).getFile().getAbsolutePath();
		}
		else if (o instanceof EditorHeaderObject) {
			type = HEADER;
			id = ((EditorHeaderObject) o).getFile().getAbsolutePath();
		}
		else if (o instanceof EditorFooterObject) {
			type = FOOTER;
			id = ((EditorFooterObject) o).getFile().getAbsolutePath();
		}
		else if (o instanceof EditorDirectoryObject) {
			EditorDirectoryObject dirObject = (EditorDirectoryObject) o;
			type = DIRECTORY;
			if (dirObject.isPackage()) {
				File theFile = dirObject.getFile();
				// For a package, getFile() returns the package's own file, so its parent is used
				// to match the directory. For example, /w/p/x.xml gives /w/p.
				if (theFile.isFile()) theFile = theFile.getParentFile();
				id = theFile.getAbsolutePath();
			}
			else id = dirObject.getAbsolutePath();
		}
		else if (o instanceof EditorCategoriesObject) {
			type = CATEGORIES;
			id = ((EditorCategoriesObject) o).getAbsolutePath();
		}
		else if (o instanceof EditorDictionaryObject) {
			type = DICTIONARY;
			id = ((EditorDictionaryObject) o).getAbsolutePath();
		}
		else if (o instanceof EditorImageObject) {
			EditorImageObject obj = (EditorImageObject) o;
			if (obj.isFile()) type = FILE;
			else type = IMAGE_DEFINITION;
			id = obj.getAbsolutePath();
		}
		else if (o instanceof EditorResourceObject) {
			EditorResourceObject obj = (EditorResourceObject) o;
			if (obj.isFile()) type = FILE;
			else type = RESOURCE_DEFINITION;
			id = obj.getAbsolutePath();
		}
		else {
			type = (char) -1;
			id = null;
		}
	}
	
	/**
	 * @see #equals(Object)
	 */
	@Override
	public int hashCode() {
		// Example: ARTICLE with a null id gives (7*31 + 0)*31 + 0 = 6727, because
		// Objects.hashCode(null) is 0.
		int hash = 7;
		hash = 31 * hash + (int) this.type;
		hash = 31 * hash + Objects.hashCode(this.id);
		return hash;
	}
	
	/**
	 * Two cell keys are equal iff. their type is identical and if their ID is <b>equal</b>.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The exact class is compared, so an instance of a subclass is never equal to a plain
		// CellKey.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CellKey other = (CellKey) obj;
		if (this.type != other.type) {
			return false;
		}
		// Two null ids count as equal here.
		if (!Objects.equals(this.id, other.id)) {
			return false;
		}
		return true;
	}
	
}
