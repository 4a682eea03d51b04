package org.garmevio.editor.gui.trash;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.garmevio.editor.gui.IDocGeneratorEditor;
import org.garmevio.editor.model.EditorArticleObject;
import org.garmevio.editor.model.EditorImagesDefObject;
import org.garmevio.editor.model.EditorInfoboxDefObject;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.editor.model.EditorResourcesDefObject;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.parser.DependenciesResolver;
import org.garmevio.model.Article;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.globals.InfoboxDefinition;
import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.unparsable.ElementDefinitionsFile;

/**
 * Manager for trashing objects and restoring them.
 * 
 *
 */
public class TrashManager {
	private final IDocGeneratorEditor editor;

	private EditorModel editorModel;

	/**
	 * This list is ordered, and the dialog addresses entries by their position in it.
	 */
	private final List<TrashedObject> trashContent = new ArrayList<>();

	/**
	 * There is one entry per trashed file. restore uses it to follow a reference that is itself in
	 * the trash.
	 */
	private final Map<File, TrashedObject> trashFromFile = new HashMap<>();

	private final DependenciesResolver dependenciesResolver;

	/**
	 * Creates a new TrashManager
	 * 
	 * @param editor the associated editor
	 */
	public TrashManager(IDocGeneratorEditor editor) {
		this.editor = editor;
		dependenciesResolver = new DependenciesResolver(editor);
	}

	/**
	 * Sets the model to work on
	 * 
	 * @param editorModel the model
	 */
	public void setEditorModel(EditorModel editorModel) {
		this.editorModel = editorModel;
		dependenciesResolver.setModel(editorModel.getArticlesModel());
	}

	/**
	 * Returns the content of the trash
	 * 
	 * @return the content
	 */
	public List<TrashedObject> getTrashContent() {
		return trashContent;
	}

	/**
	 * Indicates if the trash is empty or not
	 * 
	 * @return <code>true</code> if the trash is empty, <code>false</code> otherwise
	 */
	public boolean isEmpty() {
		return trashContent.isEmpty();
	}

	/**
	 * Trashes the given tree object.
	 * 
	 * @param treeObject the tree object to trash
	 * @return the trashed object
	 */
	public TrashedObject trash(EditorTreeObject treeObject) {
		// The object must have a parent node in the tree, because its position is recorded
		// relative to that parent.
		DefaultMutableTreeNode theNode = editorModel.getNode(treeObject);
		treeObject.detachDependencies();

		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) theNode.getParent();
		int theIndex = parentNode.getIndex(theNode);

		File refFile;
		char refPosition;
		// A first child is recorded as UNDER its parent. Any later child is recorded AFTER its
		// previous sibling. For example, a node at index 2 refers to the child at index 1 and is
		// reinserted at that sibling's index + 1.
		if (theIndex == 0) {
			refFile = editorModel.getTreeObject(parentNode).getFile();
			refPosition = TrashedObject.REF_UNDER;
		} else {
			DefaultMutableTreeNode siblingNode = (DefaultMutableTreeNode) parentNode.getChildAt(theIndex - 1);
			EditorTreeObject siblingObject = (EditorTreeObject) siblingNode.getUserObject();
			refFile = siblingObject.getFile();
			refPosition = TrashedObject.REF_AFTER;
		}

		TrashedObject trashed = new TrashedObject(treeObject, refFile, refPosition);

		// The editor is told only on the empty to non-empty transition.
		boolean wasEmpty = isEmpty();

		trashContent.add(trashed);
		trashFromFile.put(treeObject.getFile(), trashed);

		if (wasEmpty) {
			editor.changeTrashState(true);
		}

		return trashed;
	}

	/**
	 * Removes the trashed object at the given index
	 * 
	 * @param index the index of the object to remove
	 * @return the removed object
	 */
	public TrashedObject delete(int index) {
		// ArrayList.remove throws IndexOutOfBoundsException for an index outside the list.
		TrashedObject trashed = trashContent.remove(index);
		trashFromFile.remove(trashed.getFile());

		if (isEmpty()) {
			editor.changeTrashState(false);
		}

		return trashed;
	}

	/**
	 * Restores the trashed object at the given index
	 * 
	 * @param index the index of the object to restore
	 * @return the restored object, <code>null</code> if the parent of this object
	 * has not been found (the object cannot be restored in this case and stays in the trash)
	 */
	public TrashedObject restore(int index) {
		// The entry leaves both collections before the reference is resolved, so that the walk
		// below cannot find it; it is put back when null is returned.
		TrashedObject trashed = trashContent.remove(index);
		trashFromFile.remove(trashed.getFile());

		File refFile = trashed.getRefFile();

		// If the reference is itself trashed, its own reference is followed. For example, A is
		// after B, and B was trashed after C, so A resolves to C. Coming back to the starting
		// reference ends the walk with null.
		if (!editorModel.hasTreeObject(refFile)) {
			Set<File> processed = new HashSet<>();
			processed.add(refFile);
			do {
				TrashedObject theTrashedSibling;
				if (editorModel.hasTreeObject(refFile)) {
					break;
				} else if (trashFromFile.containsKey(refFile)) {
					theTrashedSibling = trashFromFile.get(refFile);
					refFile = theTrashedSibling.getRefFile();
				} else {
					// the parent hasn't been found, it's impossible to restore this trashed object
					refFile = null;
					break;
				}
				if (processed.contains(refFile)) {
					refFile = null;
					break;
				}
			} while (true);
		}

		if (refFile != null) {
			writeFileContent(trashed);
			// This looks up the reference that was finally resolved. The view scrolls to it at the
			// end.
			DefaultMutableTreeNode node = editorModel.getNode(refFile);
			char position = trashed.getRefPosition();
			EditorTreeObject treeObject = trashed.getEditorTreeObject();
			// a node made for the file while it was in the trash gives way to the restored object
			for (DefaultMutableTreeNode fileNode : editorModel.getNodes(trashed.getFile())) editorModel.getTreeModel().removeNodeFromParent(fileNode);
			// The object is registered in the articles model and the parser handler before its
			// dependencies are resolved.
			insertInModel(treeObject);

			dependenciesResolver.resolveDependencies(treeObject, trashed.getAdditionalDependencies());

			editor.enableErrorButtons();

			DefaultMutableTreeNode theNode = editorModel.addTreeObject(treeObject);
			// The position is the one stored for this object, even when the walk replaced the
			// reference file.
			if (position == TrashedObject.REF_UNDER) {
				DefaultMutableTreeNode parentNode = editorModel.getNode(refFile);
				editorModel.getTreeModel().insertNodeInto(theNode, parentNode, 0);
			} else {
				DefaultMutableTreeNode siblingNode = editorModel.getNode(refFile);
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) siblingNode.getParent();
				int siblingIndex = parentNode.getIndex(siblingNode);
				editorModel.getTreeModel().insertNodeInto(theNode, parentNode, siblingIndex + 1);
			}

			if (isEmpty()) {
				editor.changeTrashState(false);
			}

			editor.getArticlesTree().scrollPathToVisible(new TreePath(node.getPath()));
			editor.getArticlesTree().updateUI();

			return trashed;
		}

		trashContent.add(index, trashed);
		trashFromFile.put(trashed.getFile(), trashed);
		return null;
	}

	private void insertInModel(EditorTreeObject treeObject) {
		dependenciesResolver.getParserExternalHandler().addEditorTreeObject(treeObject);

		ArticlesModel model = editorModel.getArticlesModel();
		// Only these four types are added to the articles model. Any other type is only registered
		// with the parser handler.
		if (treeObject instanceof EditorArticleObject) {
			EditorArticleObject articleObject = (EditorArticleObject) treeObject;
			Article article = articleObject.getArticle();
			model.addArticle(article, article.getPackage());
		} else if (treeObject instanceof EditorInfoboxDefObject) {
			EditorInfoboxDefObject infoboxObject = (EditorInfoboxDefObject) treeObject;
			InfoboxDefinition infobox = infoboxObject.getInfoboxDefinition();
			model.addInfobox(infobox);
		} else if (treeObject instanceof EditorImagesDefObject) {
			EditorImagesDefObject imagesDefObject = (EditorImagesDefObject) treeObject;
			ElementDefinitionsFile<ImageDefinition> imagesDef = imagesDefObject.getDefinitionsFile();

			Iterator<ImageDefinition> it = imagesDef.getElementsDefinition().values().iterator();
			while (it.hasNext()) {
				ImageDefinition imageDef = it.next();
				model.addImage(imageDef);
			}
		} else if (treeObject instanceof EditorResourcesDefObject) {
			EditorResourcesDefObject resourcesDefObject = (EditorResourcesDefObject) treeObject;
			ElementDefinitionsFile<ResourceDefinition> resourcesDef = resourcesDefObject.getDefinitionsFile();

			Iterator<ResourceDefinition> it = resourcesDef.getElementsDefinition().values().iterator();
			while (it.hasNext()) {
				ResourceDefinition resourceDef = it.next();
				model.addResource(resourceDef);
			}
		}
	}

	private void writeFileContent(TrashedObject trashed) {
		if (trashed.hasTextContent()) {
			trashed.writeTextContent();
		} else if (trashed.hasImageContent()) {
			trashed.writeImageContent();
		}
	}

	/**
	 * @return the content of the trash
	 */
	public List<TrashedObject> getContent() {
		// Returns the same live list as getTrashContent.
		return trashContent;
	}

	/**
	 * Empties the trash
	 */
	public void emptyTrash() {
		boolean wasEmpty = isEmpty();

		trashContent.clear();
		trashFromFile.clear();

		// The editor is notified only if the trash held entries.
		if (!wasEmpty) {
			editor.changeTrashState(false);
		}
	}
}
