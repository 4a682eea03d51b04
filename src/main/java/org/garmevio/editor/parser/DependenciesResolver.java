package org.garmevio.editor.parser;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import org.garmevio.editor.gui.IDocGeneratorEditor;
import org.garmevio.editor.model.DependenciesType;
import org.garmevio.editor.model.EditorArticleObject;
import org.garmevio.editor.model.EditorImageObject;
import org.garmevio.editor.model.EditorImagesDefObject;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.editor.model.EditorResourceObject;
import org.garmevio.editor.model.EditorResourcesDefObject;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.model.EditorTreeObjectDependencies;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.garmevio.model.XMLFooter;
import org.garmevio.model.XMLHeader;
import org.garmevio.model.globals.ArticlesMenus;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.XMLRootElement;
import org.garmevio.parser.ReferencesResolver;

/**
 * Links a restored (un-trashed) tree object again with the other tree objects.
 *
 */
public class DependenciesResolver {
	
	private final IDocGeneratorEditor editor;
	
	/**
	 * The articles model against which references are resolved.
	 */
	private ArticlesModel model = null;
	
	public DependenciesResolver(IDocGeneratorEditor editor) {
		this.editor = editor;
	}
	
	public void setModel(ArticlesModel model) {
		this.model = model;
	}
	
	/**
	 * Returns the parser handler of the editor, which links the tree objects during the resolution.
	 */
	public EditorParserExternalHandler getParserExternalHandler() {
		return editor.getExternalHandler();
	}
	
	/**
	 * Links a restored object again: resolves its own references, resolves again the objects that
	 * referenced it, re-adds it and its node to its definitions file (image or resource), and for a definitions file
	 * links its images or resources again, with the articles recorded in the additional dependencies.
	 * The object must already be registered in the editor model and its root element in the articles model.
	 * @param treeObject                the restored object
	 * @param additionalDependencies    the dependencies of its images or resources when it was trashed, by file
	 */
	public void resolveDependencies(EditorTreeObject treeObject, Map<File, EditorTreeObjectDependencies> additionalDependencies) {
		EditorModel editorModel = editor.getEditorModel();
		ReferencesResolver resolver = new ReferencesResolver(model, getParserExternalHandler());
		XMLRootElement element = treeObject instanceof EditorXMLTreeObject ? ((EditorXMLTreeObject) treeObject).getRootElement() : null;
		// the trash re-adds only articles, infoboxes and definitions to the articles model
		if (element instanceof ArticlesMenus) model.setMenus((ArticlesMenus) element);
		else if (element instanceof XMLHeader) model.setHeader((XMLHeader) element);
		else if (element instanceof XMLFooter) model.setFooter((XMLFooter) element);
		if (element != null) resolver.resolve(element);
		EditorRefreshParser.resolveDependents(editorModel, resolver, treeObject);
		
		// a restored image or resource belongs to its definitions file again
		for (char type : new char[] { DependenciesType.IMAGES_DEFINITION, DependenciesType.RESOURCES_DEFINITION }) {
			if (!treeObject.hasDependencies(type)) continue;
			for (File file : treeObject.getDependencies(type).keySet()) {
				EditorTreeObject defsObject = editorModel.getTreeObject(file);
				if (defsObject instanceof EditorImagesDefObject && treeObject instanceof EditorImageObject) ((EditorImagesDefObject) defsObject).addImage((EditorImageObject) treeObject);
				else if (defsObject instanceof EditorResourcesDefObject && treeObject instanceof EditorResourceObject) ((EditorResourcesDefObject) defsObject).addResource((EditorResourceObject) treeObject);
				else continue;
				// and its node under the definitions file, in the order of the file's images or resources
				DefaultMutableTreeNode defsNode = editorModel.getNode(defsObject);
				int index = new ArrayList<>(defsObject.getDependencies(type == DependenciesType.IMAGES_DEFINITION ? DependenciesType.IMAGE : DependenciesType.RESOURCE).keySet()).indexOf(treeObject.getFile());
				if (defsNode != null) editorModel.getTreeModel().insertNodeInto(new DefaultMutableTreeNode(treeObject), defsNode, Math.min(index, defsNode.getChildCount()));
			}
		}
		
		// a restored definitions file: its images or resources, and the articles that used them
		EditorRefreshParser.linkDefinitions(editorModel, treeObject);
		char childType = treeObject instanceof EditorImagesDefObject ? DependenciesType.IMAGE : treeObject instanceof EditorResourcesDefObject ? DependenciesType.RESOURCE : 0;
		if (childType == 0) return;
		for (Map.Entry<File, EditorTreeObjectDependencies> entry : additionalDependencies.entrySet()) {
			EditorTreeObject child = treeObject.getDependencies().getDependency(childType, entry.getKey());
			EditorTreeObjectDependencies dependencies = entry.getValue();
			if (child == null || !dependencies.hasDependencies(DependenciesType.ARTICLE)) continue;
			for (File file : dependencies.getDependencies(DependenciesType.ARTICLE).keySet()) {
				EditorTreeObject o = editorModel.getTreeObject(file);
				if (!(o instanceof EditorArticleObject)) continue;
				EditorArticleObject articleObject = (EditorArticleObject) o;
				if (child instanceof EditorImageObject) {
					articleObject.addImage((EditorImageObject) child);
					((EditorImageObject) child).addArticle(articleObject);
				} else {
					articleObject.addResource((EditorResourceObject) child);
					((EditorResourceObject) child).addArticle(articleObject);
				}
			}
		}
	}
	
}
