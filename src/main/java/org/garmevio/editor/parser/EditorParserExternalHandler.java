/*
 * Builds the editor's Swing tree and its file and cell lookup maps from the callbacks a parser
 * makes while it walks article directories. Directories are pushed first through pushDirectory or
 * pushDocFiles, and each node is stored in dirMap so that later directories, package models, image
 * files and the cells that parseFile creates from root elements can be attached under their parent
 * directory's node. Every created object is registered in treeObjects by input file and every node
 * in elementToCell by CellKey; both maps belong to the EditorModel. The resolve callbacks then
 * link pairs of those tree objects in both directions, and only when both files already have a
 * tree object. When acceptAll is false, cells are not created again for files that already have a
 * tree object.
 */
package org.garmevio.editor.parser;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.garmevio.editor.model.CellKey;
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
import org.garmevio.editor.utils.ImageFileFilter;
import org.garmevio.editor.utils.ResourceFileFilter;
import org.garmevio.model.Article;
import org.garmevio.model.XMLFallbackArticle;
import org.garmevio.model.XMLFooter;
import org.garmevio.model.XMLHeader;
import org.garmevio.model.XMLImage;
import org.garmevio.model.XMLIndex;
import org.garmevio.model.XMLInfobox;
import org.garmevio.model.XMLResource;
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
import org.garmevio.parser.FileRep;
import org.garmevio.parser.ParserExternalHandler;

public class EditorParserExternalHandler implements ParserExternalHandler {

	// tree root, created when more than one root directory is given
	private DefaultMutableTreeNode root = null;

	// contains root directories
	private File[] rootDirs = null;

	// contains editor model
	private EditorModel model = null;

	// current directory in parsing
	private EditorDirectoryObject currentDirObject = null;

	// image files to image objects
	private final Map<File, EditorImageObject> imageObjects = new HashMap<File, EditorImageObject>();

	// resource files to resource objects
	private final Map<File, EditorResourceObject> resourceObjects = new HashMap<File, EditorResourceObject>();

	// contains a map from xml element (for resolution during parsing) to tree
	// cells
	private Map<CellKey, DefaultMutableTreeNode> elementToCell;

	// contains a map from input files (for resolution during parsing) to tree
	// objects
	private Map<File, EditorTreeObject> treeObjects;

	// contains a map from file to tree cells
	private final Map<File, DefaultMutableTreeNode> dirMap;

	/**
	 * Keyed by the directory File of each RootDirectory, so adding a second RootDirectory with the
	 * same directory replaces the first.
	 */
	private final Map<File, RootDirectory> rootDirectories = new HashMap<File, RootDirectory>();

	// filters for the image and resource files of doc directories
	private static final FilenameFilter imageFilter = new ImageFileFilter();
	private static final FilenameFilter resourceFilter = new ResourceFileFilter();

	// these two fields manage the file list and not accept all
	private final Set<File> filesToProcess = new HashSet<File>();
	/**
	 * Starts true; while it is true preventCreation never blocks, so every reported file gets a
	 * cell even if it already had one.
	 */
	private boolean acceptAll = true;

	/**
	 * Set by setGlobalIndex and turned into a cell only on demand by createGlobalIndexCell; reset
	 * clears it but resetParser keeps it.
	 */
	private XMLIndex globalIndex = null;
	

	public EditorParserExternalHandler() {
		model = new EditorModel();
		// These two maps are the model's own, not copies held by the handler, so every entry
		// written below is visible through getEditorModel; dirMap, by contrast, stays private to
		// the handler.
		treeObjects = model.getFileToTreeObjects();
		elementToCell = model.getElementsToCell();
		dirMap = new HashMap<File, DefaultMutableTreeNode>();
	}
	
	public ArticlesModel getArticlesModel() {
		return model.getArticlesModel();
	}

	public EditorModel getEditorModel() {
		return model;
	}

	public void setAcceptAll(boolean acceptAll) {
		this.acceptAll = acceptAll;
	}

	// -------------- not accept all management ---------------

	public boolean acceptAll() {
		return acceptAll;
	}

	// does the handler have a non-empty filesToProcess
	public boolean hasFilesToProcess() {
		return !filesToProcess.isEmpty();
	}

	/**
	 * Besides emptying the set, this puts acceptAll back to true, so after a reset creation is no
	 * longer limited to files without a tree object.
	 */
	public void resetFilesToProcess() {
		acceptAll = true;
		filesToProcess.clear();
	}

	public void addFileToProcess(File file) {
		filesToProcess.add(file);
	}

	/**
	 * Only tests membership in filesToProcess and does not consult acceptAll.
	 */
	public boolean accept(File file) {
		return filesToProcess.contains(file);
	}

	// -------------------------------------------------------

	public void setRootDirectories(File[] rootDirs) {
		// With two or more root directories a synthetic "Articles" node becomes the root; with
		// one, root stays null until the first pushDirectory makes that directory's own node the
		// root.
		this.rootDirs = rootDirs;
		if (rootDirs.length > 1) {
			root = new DefaultMutableTreeNode("Articles");
		}
	}

	public void addRootDirectory(RootDirectory rootDirectory) {
		rootDirectories.put(rootDirectory.getDirectory(), rootDirectory);
	}

	public DefaultMutableTreeNode getRoot() {
		return root;
	}

	// reset parser state, keeping the model
	public void resetParser() {
		// The maps are fetched again so the handler writes into whatever maps the model holds now.
		// Because dirMap is kept, a directory pushed afterwards whose parent already has a node is
		// nested under that old node.
		treeObjects = model.getFileToTreeObjects();
		elementToCell = model.getElementsToCell();
		// dirMap not resetted
		root = null;
	}

	// reset for re-parsing everything
	public void reset() {
		// Unlike resetParser, this also drops the directory nodes, the image and resource objects
		// and the global index.
		model.reset();
		imageObjects.clear();
		resourceObjects.clear();
		// Fetched after model.reset() so the handler writes into the maps the model holds after
		// its reset, not those it held before.
		treeObjects = model.getFileToTreeObjects();
		elementToCell = model.getElementsToCell();
		dirMap.clear();
		globalIndex = null;
		root = null;
	}

	public boolean noWrite() {
		return true;
	}

	public boolean autoDisambiguation() {
		return false;
	}
	
	
	public boolean acceptInvalidXML() {
		return true;
	}
	
	
	/**
	 * Keeps one EditorImageObject per file: the first call creates it, and later calls return it
	 * while ignoring their rootDirectory. This is how pushDocFiles and an image definitions file
	 * end up sharing the object for the same file.
	 */
	private EditorImageObject getEditorImageObject(File file, RootDirectory rootDirectory) {
		if (imageObjects.containsKey(file))
			return imageObjects.get(file);
		else {
			EditorImageObject imageObject = new EditorImageObject(file, rootDirectory);
			imageObjects.put(file, imageObject);
			return imageObject;
		}
	}

	/**
	 * Same per-file sharing as getEditorImageObject, for resource files.
	 */
	private EditorResourceObject getEditorResourceObject(File file, RootDirectory rootDirectory) {
		if (resourceObjects.containsKey(file))
			return resourceObjects.get(file);
		else {
			EditorResourceObject resourceObject = new EditorResourceObject(file, rootDirectory);
			resourceObjects.put(file, resourceObject);
			return resourceObject;
		}
	}

	/**
	 * Registers the object by its file and replaces any earlier object for that file; no tree node
	 * or CellKey is created here.
	 */
	public void addEditorTreeObject(EditorTreeObject treeObject) {
		treeObjects.put(treeObject.getFile(), treeObject);
	}

	/**
	 * Does nothing while root is null, which is the single-root case before the first
	 * pushDirectory or any time after resetParser or reset. Otherwise it adds a directory node,
	 * then one child per image file, then one per resource file.
	 */
	public void pushDocFiles(RootDirectory rootDir, File file) {
		if (root == null)
			return;
		// The extra true argument sets this directory object apart from the ones pushDirectory
		// creates.
		currentDirObject = new EditorDirectoryObject(rootDir, true);
		currentDirObject.setFile(rootDir, file);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(currentDirObject);
		dirMap.put(file, node);
		treeObjects.put(file, currentDirObject);
		elementToCell.put(new CellKey(currentDirObject), node);
		File parentDir = file.getParentFile();
		// Nesting comes only from dirMap. If the parent directory was pushed earlier, the node
		// goes under it; otherwise it hangs directly under the root. A parent must therefore be
		// pushed before its children.
		if (dirMap.containsKey(parentDir)) {
			dirMap.get(parentDir).add(node);

		} else {
			root.add(node);
		}

		// add image nodes in node
		File[] files = file.listFiles(imageFilter);
		// listFiles returns null when file is not a directory or cannot be read, and both that and
		// an empty listing skip the loop.
		if (files == null || files.length == 0) {
			// nothing to do
		} else {
			for (int i = 0; i < files.length; i++) {
				File imgFile = files[i];
				// Goes through the shared cache, so if an image definitions file already named
				// this file, its existing object is reused and gains a second tree node here.
				EditorImageObject imgObj = getEditorImageObject(imgFile, rootDir);
				DefaultMutableTreeNode imgNode = new DefaultMutableTreeNode(imgObj);
				treeObjects.put(imgFile, imgObj);
				// Keyed by the file with the flag true, while the resource loop below uses false,
				// so an image and a resource with the same file get different keys.
				elementToCell.put(new CellKey(imgFile, true), imgNode);
				node.add(imgNode);
			}
		}

		// add resource nodes in node
		files = file.listFiles(resourceFilter);
		if (files == null || files.length == 0) {
			// nothing to do
		} else {
			for (int i = 0; i < files.length; i++) {
				File resFile = files[i];
				EditorResourceObject resObj = getEditorResourceObject(resFile, rootDir);
				DefaultMutableTreeNode resNode = new DefaultMutableTreeNode(resObj);
				treeObjects.put(resFile, resObj);
				elementToCell.put(new CellKey(resFile, false), resNode);
				node.add(resNode);
			}
		}
	}

	/**
	 * For example, with roots /a and /b, setRootDirectories creates "Articles". Pushing /a finds
	 * no node for its parent, so /a goes under "Articles", and /a/x then goes under /a. With a
	 * single root, the first push becomes the root itself.
	 */
	public void pushDirectory(RootDirectory rootDir, File file) {
		
		// must create the directory
		currentDirObject = new EditorDirectoryObject(rootDir);
		currentDirObject.setFile(rootDir, file);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(currentDirObject);
		dirMap.put(file, node);
		treeObjects.put(file, currentDirObject);
		elementToCell.put(new CellKey(currentDirObject), node);
		if (root == null) {
			root = node;
		} else {
			File parentDir = file.getParentFile();
			if (dirMap.containsKey(parentDir)) {
				dirMap.get(parentDir).add(node);

			} else {
				root.add(node);
			}
		}

	}

	/**
	 * Nothing to undo, because nesting is derived from each file's parent directory through
	 * dirMap, not from a stack.
	 */
	public void popDirectory(RootDirectory root, File file) {
		// do nothing
	}

	/**
	 * True only when acceptAll is false and the file already has a tree object. For example, with
	 * acceptAll false and an article file already registered, createArticleCell returns null and
	 * adds no node.
	 */
	private boolean preventCreation(File file) {
		return !acceptAll && treeObjects.containsKey(file);
	}

	/**
	 * The check uses the package's input file, but the cell is placed under the root directory's
	 * node. Nothing happens if that directory was never pushed.
	 */
	public void setPackage(RootDirectory root, PackageModel packModel) {
		if (preventCreation(packModel.getInputFile())) { return; }
		File file = root.getDirectory();
		if (packModel.isParsable()) {
			// normal case
			if (dirMap.containsKey(file)) {
				DefaultMutableTreeNode node = dirMap.get(file);
				// The cast holds for nodes from pushDirectory and pushDocFiles, which are the only
				// nodes placed in dirMap.
				EditorDirectoryObject obj = (EditorDirectoryObject) node.getUserObject();
				// A parsable package adds no node of its own; its model is attached to the
				// directory object that is already there.
				obj.setPackageModel(packModel);
			}

		} else {
			// cell is added in package directory
			if (dirMap.containsKey(file)) {
				DefaultMutableTreeNode parentNode = dirMap.get(file);
				// An unparsable package gets its own cell, registered by its input file and its
				// CellKey, as a child of the directory node.
				EditorPackageObject o = new EditorPackageObject(root, packModel);
				treeObjects.put(packModel.getInputFile(), o);
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
				elementToCell.put(new CellKey(packModel), node);
				parentNode.add(node);
			}

		}
	}

	/**
	 * Unlike getEditorImageObject, this always creates a new object and replaces any cached one
	 * for the file. parentDir must already be in dirMap, or parentNode is null and the add throws
	 * a NullPointerException.
	 */
	public void addImageFile(RootDirectory rootDirectory, File parentDir, File file) {
		if (preventCreation(file)) { return; }
		DefaultMutableTreeNode parentNode = dirMap.get(parentDir);

		EditorImageObject imgObj = new EditorImageObject(file, rootDirectory);
		imageObjects.put(file, imgObj);
		DefaultMutableTreeNode imgNode = new DefaultMutableTreeNode(imgObj);
		treeObjects.put(file, imgObj);
		elementToCell.put(new CellKey(imgObj), imgNode);
		parentNode.add(imgNode);
	}

	public void setGlobalIndex(XMLIndex index) {
		this.globalIndex = index;
	}

	public XMLIndex getGlobalIndex() {
		return globalIndex;
	}
	
	public boolean hasGlobalIndex() {
		return (globalIndex != null);
	}

	/**
	 * Root elements are dispatched by type, and elements of any other type are ignored.
	 * XMLFallbackArticle is tested before Article, so if an element matches both tests it gets a
	 * fallback cell. parentNode is null when parentDir was never pushed.
	 */
	public void parseFile(RootDirectory root,
	// the parent directory of the parsed file
			File parentDir,
			// the file rep of the file
			FileRep fileRep,
			// the root element of the file
			XMLRootElement rootElement) {

		DefaultMutableTreeNode parentNode = dirMap.get(parentDir);
		if (rootElement instanceof XMLFallbackArticle) {
			createFallbackArticleCell(root, parentNode, (XMLFallbackArticle) rootElement);
		} else if (rootElement instanceof Article) {
			createArticleCell(root, parentNode, (Article) rootElement);
		} else if (rootElement instanceof DictionaryFile) {
			createDictionaryCell(root, parentNode, (DictionaryFile) rootElement);
		} else if (rootElement instanceof CategoriesFile) {
			createCategoriesCell(root, parentNode, (CategoriesFile) rootElement);
		} else if (rootElement instanceof ElementDefinitionsFile) {
			createResourcesCell(root, parentNode, (ElementDefinitionsFile) rootElement);
		} else if (rootElement instanceof InfoboxDefinition) {
			createInfoboxCell(root, parentNode, (InfoboxDefinition) rootElement);
		} else if (rootElement instanceof ArticlesMenus) {
			createArticlesMenusCell(root, parentNode, (ArticlesMenus) rootElement);
		} else if (rootElement instanceof XMLHeader) {
			createHeaderCell(parentNode, (XMLHeader) rootElement);
		} else if (rootElement instanceof XMLFooter) {
			createFooterCell(parentNode, (XMLFooter) rootElement);
		}
	}

	/**
	 * Places the index as an article cell with no root directory under the tree model's root,
	 * which must be a DefaultMutableTreeNode. It returns null when there is no index or when
	 * preventCreation blocks the cell.
	 */
	public DefaultMutableTreeNode createGlobalIndexCell(DefaultTreeModel treeModel) {
		if (globalIndex != null)
			return createArticleCell(null, (DefaultMutableTreeNode) treeModel.getRoot(), globalIndex);
		return null;
	}

	/**
	 * Each create*Cell method follows the same order: the creation check, then wrapping in an
	 * editor object, registering it by input file, registering the node by CellKey, and appending
	 * it to parentNode. The ones that return a node give null when blocked.
	 */
	private DefaultMutableTreeNode createHeaderCell(DefaultMutableTreeNode parentNode, XMLHeader header) {
		if (preventCreation(header.getInputFile())) { return null; }
		EditorHeaderObject o = new EditorHeaderObject(header);
		treeObjects.put(header.getInputFile(), o);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
		elementToCell.put(new CellKey(header), node);
		parentNode.add(node);
		return node;
	}

	private DefaultMutableTreeNode createFooterCell(DefaultMutableTreeNode parentNode, XMLFooter footer) {
		if (preventCreation(footer.getInputFile())) { return null; }
		EditorFooterObject o = new EditorFooterObject(footer);
		treeObjects.put(footer.getInputFile(), o);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
		elementToCell.put(new CellKey(footer), node);
		parentNode.add(node);
		return node;
	}

	/**
	 * The root directory argument is not passed on; the menus object is built from the menus
	 * alone.
	 */
	private DefaultMutableTreeNode createArticlesMenusCell(RootDirectory root, DefaultMutableTreeNode parentNode, ArticlesMenus menus) {
		if (preventCreation(menus.getInputFile())) { return null; }
		EditorMenusObject o = new EditorMenusObject(menus);
		treeObjects.put(menus.getInputFile(), o);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
		elementToCell.put(new CellKey(menus), node);
		parentNode.add(node);
		return node;
	}

	/**
	 * Same as createArticleCell but with a fallback article object, which does take the root
	 * directory.
	 */
	private DefaultMutableTreeNode createFallbackArticleCell(RootDirectory root, DefaultMutableTreeNode parentNode, XMLFallbackArticle article) {
		if (preventCreation(article.getInputFile())) { return null; }
		EditorFallbackArticleObject o = new EditorFallbackArticleObject(root, article);
		treeObjects.put(article.getInputFile(), o);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
		elementToCell.put(new CellKey(article), node);
		parentNode.add(node);
		return node;
	}

	private DefaultMutableTreeNode createArticleCell(RootDirectory root, DefaultMutableTreeNode parentNode, Article article) {
		if (preventCreation(article.getInputFile())) { return null; }
		EditorArticleObject o = new EditorArticleObject(root, article);
		treeObjects.put(article.getInputFile(), o);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
		elementToCell.put(new CellKey(article), node);
		parentNode.add(node);
		return node;
	}

	private void createDictionaryCell(RootDirectory root, DefaultMutableTreeNode parentNode, DictionaryFile dicoFile) {
		if (preventCreation(dicoFile.getInputFile())) { return; }
		EditorDictionaryObject o = new EditorDictionaryObject(root, dicoFile);
		treeObjects.put(dicoFile.getInputFile(), o);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
		elementToCell.put(new CellKey(dicoFile), node);
		parentNode.add(node);
	}

	private void createCategoriesCell(RootDirectory root, DefaultMutableTreeNode parentNode, CategoriesFile categoriesFile) {
		if (preventCreation(categoriesFile.getInputFile())) { return; }
		EditorCategoriesObject o = new EditorCategoriesObject(root, categoriesFile);
		treeObjects.put(categoriesFile.getInputFile(), o);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
		elementToCell.put(new CellKey(categoriesFile), node);
		parentNode.add(node);
	}

	/**
	 * The infobox object is built without the root directory, and this cell is what resolveInfobox
	 * looks up by the definition's input file.
	 */
	private void createInfoboxCell(RootDirectory root, DefaultMutableTreeNode parentNode, InfoboxDefinition infobox) {
		if (preventCreation(infobox.getInputFile())) { return; }
		EditorInfoboxDefObject o = new EditorInfoboxDefObject(infobox);
		treeObjects.put(infobox.getInputFile(), o);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(o);
		elementToCell.put(new CellKey(infobox), node);
		parentNode.add(node);
	}

	/**
	 * Handles both kinds of definitions file. The definitions cell is registered, then each
	 * definition gets a child node holding the shared per-file object, linked both ways to the
	 * definitions object. These children get no treeObjects or CellKey entries here.
	 */
	private void createResourcesCell(RootDirectory root, DefaultMutableTreeNode parentNode, ElementDefinitionsFile eltDef) {
		if (preventCreation(eltDef.getInputFile())) { return; }
		if (eltDef.isImageDefinitions()) {
			EditorImagesDefObject imagesDef = new EditorImagesDefObject(eltDef);
			treeObjects.put(eltDef.getInputFile(), imagesDef);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(imagesDef);
			elementToCell.put(new CellKey(imagesDef), node);
			parentNode.add(node);

			// The branch relies on isImageDefinitions for the element type: the values are read as
			// ImageDefinition, so a mismatch would show up as a ClassCastException in the loop.
			ElementDefinitionsFile<ImageDefinition> imagesEltDef = eltDef;
			Iterator<ImageDefinition> it = imagesEltDef.getElementsDefinition().values().iterator();
			while (it.hasNext()) {
				ImageDefinition image = it.next();
				// The object's root directory comes from the definitions file, and it is used only
				// if this is the first request for that image file.
				EditorImageObject imgObj = getEditorImageObject(image.getInputFile(), eltDef.getRoot());
				imgObj.setImageDefinition(image);
				imagesDef.addImage(imgObj);
				imgObj.setImagesDefinition(imagesDef);
				DefaultMutableTreeNode imgNode = new DefaultMutableTreeNode(imgObj);
				node.add(imgNode);
			}

		} else {
			EditorResourcesDefObject resourcesDef = new EditorResourcesDefObject(eltDef);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(resourcesDef);
			// Registered by the object's getFile rather than by eltDef.getInputFile(), unlike the
			// image branch.
			treeObjects.put(resourcesDef.getFile(), resourcesDef);
			elementToCell.put(new CellKey(resourcesDef), node);
			parentNode.add(node);

			ElementDefinitionsFile<ResourceDefinition> resourcesEltDef = eltDef;
			Iterator<ResourceDefinition> it = resourcesEltDef.getElementsDefinition().values().iterator();
			while (it.hasNext()) {
				ResourceDefinition resource = it.next();
				// Shared through the cache, so a resource listed here and also found by
				// pushDocFiles is one object with two nodes.
				EditorResourceObject resourceObj = getEditorResourceObject(resource.getInputFile(), eltDef.getRoot());
				resourceObj.setResourceDefinition(resource);
				resourcesDef.addResource(resourceObj);
				resourceObj.setResourcesDefinition(resourcesDef);
				DefaultMutableTreeNode resourceNode = new DefaultMutableTreeNode(resourceObj);
				node.add(resourceNode);
			}

		}

	}

	// -------- tree of objects during parsing -------------

	public void startResolve() {
	}

	/**
	 * No work is done at the start or end of resolution; each reference is linked as it is
	 * reported.
	 */
	public void endResolve() {
	}

	/**
	 * Links are made only when both files have tree objects. A resource that appears only in a
	 * definitions file has no treeObjects entry from createResourcesCell, so its references are
	 * skipped. The casts assume the article file maps to an EditorArticleObject.
	 */
	public void resolveResourceRef(Article article, XMLResource resource) {
		File file = article.getInputFile();
		File resourceFile = resource.getInputFile();
		if (treeObjects.containsKey(file) && treeObjects.containsKey(resourceFile)) {
			EditorArticleObject treeObject = (EditorArticleObject) treeObjects.get(file);
			EditorResourceObject resourceObject = (EditorResourceObject) treeObjects.get(resourceFile);
			treeObject.addResource(resourceObject);
			resourceObject.addArticle(treeObject);
		}
	}

	/**
	 * Same two-way linking as resolveResourceRef, between an article and an image object, and
	 * skipped unless both files are registered.
	 */
	public void resolveImageRef(Article article, XMLImage image) {
		File file = article.getInputFile();
		File imageFile = image.getInputFile();
		if (treeObjects.containsKey(file) && treeObjects.containsKey(imageFile)) {
			EditorArticleObject treeObject = (EditorArticleObject) treeObjects.get(file);
			EditorImageObject imageObject = (EditorImageObject) treeObjects.get(imageFile);
			treeObject.addImage(imageObject);
			imageObject.addArticle(treeObject);
		}
	}

	public void resolveInfobox(Article article, XMLInfobox infobox) {
		InfoboxDefinition infoboxDef = infobox.getDefinition();
		// An infobox with no definition is not linked, since there is no definition file to look
		// up.
		if (infoboxDef != null) {
			File file = article.getInputFile();
			File infoboxFile = infoboxDef.getInputFile();
			if (treeObjects.containsKey(file) && treeObjects.containsKey(infoboxFile)) {
				EditorArticleObject treeObject = (EditorArticleObject) treeObjects.get(file);
				EditorInfoboxDefObject infoboxObject = (EditorInfoboxDefObject) treeObjects.get(infoboxFile);
				treeObject.addInfobox(infoboxObject);
				infoboxObject.addArticle(treeObject);
			}
		}
	}

	/**
	 * Records the inclusion on both sides: the including article lists the included one, and the
	 * included one lists the article that includes it.
	 */
	public void resolveInclude(Article article, Article refArticle) {
		File file = article.getInputFile();
		File fileRef = refArticle.getInputFile();
		if (treeObjects.containsKey(file) && treeObjects.containsKey(fileRef)) {
			EditorArticleObject treeObject = (EditorArticleObject) treeObjects.get(file);
			EditorArticleObject treeObjectRef = (EditorArticleObject) treeObjects.get(fileRef);
			treeObject.addIncludedArticle(treeObjectRef);
			treeObjectRef.addIncludingArticle(treeObject);
		}

	}

	// in menus
	public void resolveReference(ArticlesMenus menus, Article refArticle) {
		File file = menus.getInputFile();
		File fileRef = refArticle.getInputFile();
		if (treeObjects.containsKey(file) && treeObjects.containsKey(fileRef)) {
			EditorMenusObject treeObject = (EditorMenusObject) treeObjects.get(file);
			EditorArticleObject treeObjectRef = (EditorArticleObject) treeObjects.get(fileRef);
			treeObject.addReferencedArticle(treeObjectRef);
			treeObjectRef.addReferencedByMenus(treeObject);
		}
	}

	// in article
	public void resolveReference(Article article, Article refArticle) {
		// ignore self references
		if (article == refArticle)
			return;
		File file = article.getInputFile();
		File fileRef = refArticle.getInputFile();
		if (treeObjects.containsKey(file) && treeObjects.containsKey(fileRef)) {
			EditorArticleObject treeObject = (EditorArticleObject) treeObjects.get(file);
			EditorArticleObject treeObjectRef = (EditorArticleObject) treeObjects.get(fileRef);
			treeObject.addReferencedArticle(treeObjectRef);
			treeObjectRef.addReferencedByArticle(treeObject);
		}
	}

}
