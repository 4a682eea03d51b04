package org.garmevio.editor.parser;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.garmevio.editor.model.DependenciesType;
import org.garmevio.editor.model.EditorArticleObject;
import org.garmevio.editor.model.EditorCategoriesObject;
import org.garmevio.editor.model.EditorDictionaryObject;
import org.garmevio.editor.model.EditorDirectoryObject;
import org.garmevio.editor.model.EditorFallbackArticleObject;
import org.garmevio.editor.model.EditorFooterObject;
import org.garmevio.editor.model.EditorHeaderObject;
import org.garmevio.editor.model.EditorImageObject;
import org.garmevio.editor.model.EditorImagesDefObject;
import org.garmevio.editor.model.EditorInfoboxDefObject;
import org.garmevio.editor.model.EditorMenusObject;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.editor.model.EditorPackageObject;
import org.garmevio.editor.model.EditorResourceObject;
import org.garmevio.editor.model.EditorResourcesDefObject;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.garmevio.model.Article;
import org.garmevio.model.XMLFallbackArticle;
import org.garmevio.model.XMLFooter;
import org.garmevio.model.XMLHeader;
import org.garmevio.model.XMLParentArticle;
import org.garmevio.model.globals.ArticlesMenus;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.globals.InfoboxDefinition;
import org.garmevio.model.globals.PackageModel;
import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.XMLRootElement;
import org.garmevio.model.unparsable.CategoriesFile;
import org.garmevio.model.unparsable.DictionaryFile;
import org.garmevio.model.unparsable.ElementDefinitionsFile;
import org.garmevio.parser.ReferencesResolver;
import org.garmevio.parser.XMLFileParser;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;

/**
 * Parses one XML file (a file found by a refresh, or a file saved in the editor) and builds its tree object.
 *
 */
public class EditorRefreshParser {
	
	private final EditorModel editorModel;
	
	/**
	 * The root directory of the files parsed.
	 */
	private final RootDirectory root;
	
	private final EditorParserExternalHandler externalHandler;
	
	private final HTMLEditorErrorHandler errorHandler;
	
	public EditorRefreshParser(EditorModel editorModel, RootDirectory root, EditorParserExternalHandler externalHandler, HTMLEditorErrorHandler errorHandler) {
		this.editorModel = editorModel;
		this.root = root;
		this.externalHandler = externalHandler;
		this.errorHandler = errorHandler;
	}
	
	/**
	 * Parses a file into the articles model and builds its tree object. The object is registered in the
	 * editor model's file map (not in the tree: the caller attaches it), its references are resolved and
	 * its parse errors and unresolved references are reported.
	 * @param file     the XML file
	 * @return the tree object, or null for an unknown file or a parsable package file (whose package is
	 * then set on its directory object)
	 */
	public EditorXMLTreeObject parseXMLElement(File file) {
		return parseXMLElement(file, root);
	}
	
	/**
	 * Parses again the file of a tree object, for example after it has been saved: removes the old root
	 * element from the articles model, parses the file like {@link #parseXMLElement(File)} and resolves
	 * again the objects that depended on the old object, so that they are linked to the new one.
	 * The caller replaces the old object with the new one in the tree, then calls
	 * <code>getDependencies().replaceFrom(..)</code> on the new object with the old object's dependencies.
	 * @param previous     the tree object of the file
	 * @return the new tree object, or null as for {@link #parseXMLElement(File)}
	 */
	public EditorXMLTreeObject reparseXMLElement(EditorXMLTreeObject previous) {
		XMLRootElement element = previous.getRootElement();
		RootDirectory theRoot = root;
		if (element != null) {
			editorModel.getArticlesModel().remove(element);
			if (theRoot == null) theRoot = element.getRoot();
		}
		EditorXMLTreeObject treeObject = parseXMLElement(previous.getFile(), theRoot);
		resolveDependents(editorModel, new ReferencesResolver(editorModel.getArticlesModel(), externalHandler), previous);
		return treeObject;
	}
	
	private EditorXMLTreeObject parseXMLElement(File file, RootDirectory theRoot) {
		ArticlesModel model = editorModel.getArticlesModel();
		XMLFileParser parser = new XMLFileParser(model);
		XMLRootElement element = parser.parseXMLElement(theRoot, file);
		EditorXMLTreeObject treeObject = createTreeObject(element, theRoot);
		if (treeObject == null) return null;
		treeObject.setParsable();
		linkDefinitions(editorModel, treeObject);
		// the handler links only the objects of its file map, this one included
		externalHandler.addEditorTreeObject(treeObject);
		List<ExceptionResult> errors = new ArrayList<>(parser.getExceptionResults());
		ReferencesResolver resolver = new ReferencesResolver(model, externalHandler);
		errors.addAll(resolver.resolve(element));
		resolveUsers(editorModel, resolver, treeObject);
		errorHandler.setFile(file, treeObject.getTypeAsString());
		errorHandler.addAll(treeObject, errors);
		return treeObject;
	}
	
	/**
	 * Builds the tree object of a root element, as the parser handler does.
	 */
	@SuppressWarnings("unchecked")
	private EditorXMLTreeObject createTreeObject(XMLRootElement element, RootDirectory theRoot) {
		if (element instanceof XMLFallbackArticle) return new EditorFallbackArticleObject(theRoot, (XMLFallbackArticle) element);
		if (element instanceof Article) return new EditorArticleObject(theRoot, (Article) element);
		if (element instanceof DictionaryFile) return new EditorDictionaryObject(theRoot, (DictionaryFile) element);
		if (element instanceof CategoriesFile) return new EditorCategoriesObject(theRoot, (CategoriesFile) element);
		if (element instanceof ElementDefinitionsFile) {
			ElementDefinitionsFile defs = (ElementDefinitionsFile) element;
			if (defs.isImageDefinitions()) return new EditorImagesDefObject(defs);
			return new EditorResourcesDefObject(defs);
		}
		if (element instanceof InfoboxDefinition) return new EditorInfoboxDefObject((InfoboxDefinition) element);
		if (element instanceof ArticlesMenus) return new EditorMenusObject((ArticlesMenus) element);
		if (element instanceof XMLHeader) return new EditorHeaderObject((XMLHeader) element);
		if (element instanceof XMLFooter) return new EditorFooterObject((XMLFooter) element);
		if (element instanceof PackageModel) {
			PackageModel pack = (PackageModel) element;
			if (!pack.isParsable()) return new EditorPackageObject(theRoot, pack);
			// a parsable package is shown by its directory object
			EditorTreeObject dirObject = editorModel.getTreeObject(pack.getInputFile().getParentFile());
			if (dirObject instanceof EditorDirectoryObject) ((EditorDirectoryObject) dirObject).setPackageModel(pack);
		}
		return null;
	}
	
	/**
	 * Links an images or resources definitions object with the image or resource objects of its
	 * definitions, both ways, as the parser handler does. An object already linked or registered for the
	 * file is reused, else a new one is created and registered for its file. Other objects are left as they are.
	 */
	public static void linkDefinitions(EditorModel editorModel, EditorTreeObject treeObject) {
		if (treeObject instanceof EditorImagesDefObject) {
			EditorImagesDefObject defsObject = (EditorImagesDefObject) treeObject;
			for (ImageDefinition def : defsObject.getDefinitionsFile().getElementsDefinition().values()) {
				EditorTreeObject o = findObject(editorModel, defsObject, DependenciesType.IMAGE, def.getInputFile());
				EditorImageObject imageObject = o instanceof EditorImageObject ? (EditorImageObject) o : register(editorModel, new EditorImageObject(def, def.getRoot()));
				imageObject.setImageDefinition(def);
				defsObject.addImage(imageObject);
				imageObject.setImagesDefinition(defsObject);
			}
		} else if (treeObject instanceof EditorResourcesDefObject) {
			EditorResourcesDefObject defsObject = (EditorResourcesDefObject) treeObject;
			for (ResourceDefinition def : defsObject.getDefinitionsFile().getElementsDefinition().values()) {
				EditorTreeObject o = findObject(editorModel, defsObject, DependenciesType.RESOURCE, def.getInputFile());
				EditorResourceObject resourceObject = o instanceof EditorResourceObject ? (EditorResourceObject) o : register(editorModel, new EditorResourceObject(def, def.getRoot()));
				resourceObject.setResourceDefinition(def);
				defsObject.addResource(resourceObject);
				resourceObject.setResourcesDefinition(defsObject);
			}
		}
	}
	
	private static <T extends EditorTreeObject> T register(EditorModel editorModel, T treeObject) {
		editorModel.getFileToTreeObjects().put(treeObject.getFile(), treeObject);
		return treeObject;
	}
	
	private static EditorTreeObject findObject(EditorModel editorModel, EditorTreeObject owner, char type, File file) {
		EditorTreeObject o = owner.getDependencies().getDependency(type, file);
		return o != null ? o : editorModel.getTreeObject(file);
	}
	
	/**
	 * Resolves again the articles that use an ID of an images or resources definitions object, so that an
	 * article saved before its image or resource was defined is linked with it, as at start. Their errors
	 * are left as they are until they are parsed again.
	 */
	public static void resolveUsers(EditorModel editorModel, ReferencesResolver resolver, EditorTreeObject treeObject) {
		Map<String, ?> definitions;
		if (treeObject instanceof EditorImagesDefObject) definitions = ((EditorImagesDefObject) treeObject).getDefinitionsFile().getElementsDefinition();
		else if (treeObject instanceof EditorResourcesDefObject) definitions = ((EditorResourcesDefObject) treeObject).getDefinitionsFile().getElementsDefinition();
		else return;
		for (EditorTreeObject o : new ArrayList<>(editorModel.getFileToTreeObjects().values())) {
			XMLRootElement element = o instanceof EditorArticleObject ? ((EditorArticleObject) o).getRootElement() : null;
			if (!(element instanceof XMLParentArticle)) continue;
			XMLParentArticle article = (XMLParentArticle) element;
			if (article.getImages().stream().anyMatch(image -> definitions.containsKey(image.getImageID()))
					|| article.getResources().stream().anyMatch(resource -> definitions.containsKey(resource.getID()))) resolver.resolve(article);
		}
	}
	
	/**
	 * Resolves again the references of the XML objects that depend on the given object (the articles and
	 * menus that reference or include it, the articles that use it), so that the handler links them with
	 * the objects registered now. Their errors are left as they are until they are parsed again.
	 */
	static void resolveDependents(EditorModel editorModel, ReferencesResolver resolver, EditorTreeObject treeObject) {
		Set<File> files = new LinkedHashSet<>();
		for (char type : new char[] { DependenciesType.ARTICLE, DependenciesType.REFERENCED_BY_ARTICLE, DependenciesType.INCLUDING_ARTICLE, DependenciesType.MENUS }) {
			if (treeObject.hasDependencies(type)) files.addAll(treeObject.getDependencies(type).keySet());
		}
		for (File file : files) {
			EditorTreeObject o = editorModel.getTreeObject(file);
			if (o instanceof EditorXMLTreeObject && ((EditorXMLTreeObject) o).getRootElement() != null) {
				resolver.resolve(((EditorXMLTreeObject) o).getRootElement());
			}
		}
	}
	
}
