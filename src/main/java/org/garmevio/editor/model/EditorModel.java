package org.garmevio.editor.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.garmevio.model.globals.ArticlesModel;

/**
 * The registry of the editor: the articles model, the tree model, the tree objects by file and the
 * tree nodes by cell key. The parser handler fills the two maps while the directories are parsed.
 *
 */
public class EditorModel {
	
	/**
	 * The tree objects by file. Directories are registered under their directory, not under their package file.
	 */
	private final Map<File, EditorTreeObject> fileToTreeObjects = new HashMap<>();
	
	/**
	 * The tree nodes by the key of their object.
	 */
	private final Map<CellKey, DefaultMutableTreeNode> elementsToCell = new HashMap<>();
	
	private ArticlesModel articlesModel = new ArticlesModel();
	
	/**
	 * The tree model, its root is set by the main window once the directories are parsed.
	 */
	private final DefaultTreeModel treeModel = new DefaultTreeModel(null);
	
	/**
	 * Clears the maps and creates a new articles model, before everything is parsed again.
	 */
	public void reset() {
		fileToTreeObjects.clear();
		elementsToCell.clear();
		articlesModel = new ArticlesModel();
	}
	
	/**
	 * Returns the live map of tree objects by file.
	 */
	public Map<File, EditorTreeObject> getFileToTreeObjects() {
		return fileToTreeObjects;
	}
	
	/**
	 * Returns the live map of tree nodes by cell key.
	 */
	public Map<CellKey, DefaultMutableTreeNode> getElementsToCell() {
		return elementsToCell;
	}
	
	public ArticlesModel getArticlesModel() {
		return articlesModel;
	}
	
	public DefaultTreeModel getTreeModel() {
		return treeModel;
	}
	
	/**
	 * Registers a tree object and returns a new node for it, not attached to the tree. The node of an
	 * images or resources definitions object gets one child per image or resource of the object.
	 */
	public DefaultMutableTreeNode addTreeObject(EditorTreeObject treeObject) {
		File file = treeObject instanceof EditorDirectoryObject ? ((EditorDirectoryObject) treeObject).getDirectory() : treeObject.getFile();
		fileToTreeObjects.put(file, treeObject);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(treeObject);
		elementsToCell.put(new CellKey(treeObject), node);
		char childType = treeObject instanceof EditorImagesDefObject ? DependenciesType.IMAGE : treeObject instanceof EditorResourcesDefObject ? DependenciesType.RESOURCE : 0;
		if (childType != 0 && treeObject.hasDependencies(childType)) {
			for (EditorTreeObject child : treeObject.getDependencies(childType).values()) {
				node.add(new DefaultMutableTreeNode(child));
			}
		}
		return node;
	}
	
	/**
	 * Checks if a tree object is registered for the file (a directory, or the package file of a directory).
	 */
	public boolean hasTreeObject(File file) {
		return getTreeObject(file) != null;
	}
	
	/**
	 * Returns the tree object registered for the file, or the directory object whose package file it is,
	 * or null.
	 */
	public EditorTreeObject getTreeObject(File file) {
		EditorTreeObject treeObject = fileToTreeObjects.get(file);
		if (treeObject == null && file != null) {
			EditorTreeObject dirObject = fileToTreeObjects.get(file.getParentFile());
			if (dirObject instanceof EditorDirectoryObject && file.equals(dirObject.getFile())) return dirObject;
		}
		return treeObject;
	}
	
	/**
	 * Returns the tree object of a node, or null if the node holds no tree object.
	 */
	public EditorTreeObject getTreeObject(DefaultMutableTreeNode node) {
		Object o = node.getUserObject();
		return o instanceof EditorTreeObject ? (EditorTreeObject) o : null;
	}
	
	/**
	 * Unregisters the tree object of the file (as found by {@link #getTreeObject(File)}). Its node, if any,
	 * stays where it is.
	 */
	public void removeTreeObject(File file) {
		EditorTreeObject treeObject = getTreeObject(file);
		if (treeObject == null) return;
		// the object is registered under the file, or else under the directory of its package file
		fileToTreeObjects.remove(fileToTreeObjects.containsKey(file) ? file : file.getParentFile());
		for (CellKey key : keys(treeObject)) {
			DefaultMutableTreeNode node = elementsToCell.get(key);
			if (node != null && node.getUserObject() == treeObject) elementsToCell.remove(key);
		}
	}
	
	/**
	 * Returns the keys a node of the object may be registered under: its cell key, or the object's own
	 * key, under which the parser handler registers the images and resources of doc-files.
	 */
	private static CellKey[] keys(EditorTreeObject treeObject) {
		return new CellKey[] { new CellKey(treeObject), treeObject.getKey() };
	}
	
	/**
	 * Returns the node of the tree object, or null. The node is looked up by the object's keys, else
	 * searched in the tree.
	 */
	public DefaultMutableTreeNode getNode(EditorTreeObject treeObject) {
		for (CellKey key : keys(treeObject)) {
			DefaultMutableTreeNode node = elementsToCell.get(key);
			if (node != null && node.getUserObject() == treeObject) return node;
		}
		List<DefaultMutableTreeNode> nodes = findNodes(treeObject, null);
		return nodes.isEmpty() ? null : nodes.get(0);
	}
	
	/**
	 * Returns the node of the file, or null. For a directory the file is the directory itself or, for a
	 * package directory, its package file.
	 */
	public DefaultMutableTreeNode getNode(File file) {
		EditorTreeObject treeObject = getTreeObject(file);
		DefaultMutableTreeNode node = treeObject == null ? null : getNode(treeObject);
		if (node != null || file == null) return node;
		List<DefaultMutableTreeNode> nodes = findNodes(null, file);
		return nodes.isEmpty() ? null : nodes.get(0);
	}
	
	/**
	 * Returns every node of the file in the tree: an image or a resource also has a node under its
	 * definitions file.
	 */
	public List<DefaultMutableTreeNode> getNodes(File file) {
		return findNodes(null, file);
	}
	
	/**
	 * Searches the tree for the nodes holding the object, or else (object null) the file.
	 */
	private List<DefaultMutableTreeNode> findNodes(EditorTreeObject treeObject, File file) {
		List<DefaultMutableTreeNode> nodes = new ArrayList<>();
		Object root = treeModel.getRoot();
		if (!(root instanceof DefaultMutableTreeNode)) return nodes;
		Enumeration<TreeNode> e = ((DefaultMutableTreeNode) root).preorderEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			Object o = node.getUserObject();
			if (treeObject != null) {
				if (o == treeObject) nodes.add(node);
			} else if (o instanceof EditorTreeObject) {
				EditorTreeObject candidate = (EditorTreeObject) o;
				if (file.equals(candidate.getFile())
						|| candidate instanceof EditorDirectoryObject && file.equals(((EditorDirectoryObject) candidate).getDirectory())) nodes.add(node);
			}
		}
		return nodes;
	}
	
}
