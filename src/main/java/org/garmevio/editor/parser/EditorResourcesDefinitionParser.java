/*
 * Reparses a resources-definition XML file with a validating SAX parser, using the configured
 * image definition schema, and swaps the editor model's resources from the previous parse for
 * those of the new one. parseElement clears the inherited per-parse collections, binds the error
 * handler to the file, parses, and forwards handler exceptions. It then removes the old resources
 * from the model, tree and dependencies, and registers the new ones under the file's tree node. If
 * the handler produced no definitions file, the unparsable parser's result is returned when it has
 * the matching type, and null otherwise.
 */
package org.garmevio.editor.parser;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.garmevio.editor.gui.IDocGeneratorEditor;
import org.garmevio.editor.model.DependenciesType;
import org.garmevio.editor.model.EditorResourceObject;
import org.garmevio.editor.model.EditorTreeObjectDependencies;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.garmevio.model.globals.FallbackRootElement;
import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.globals.XMLRootElement;
import org.garmevio.model.unparsable.ElementDefinitionsFile;
import org.garmevio.parser.ParserErrors;
import org.garmevio.parser.XMLResourceDefinitionHandler;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;
import org.mdiutil.xml.XMLSAXParser;

public class EditorResourcesDefinitionParser extends AbstractEditorParser<ElementDefinitionsFile> {

	public EditorResourcesDefinitionParser(IDocGeneratorEditor editor, EditorParserExternalHandler externalHandler, HTMLEditorErrorHandler errorHandler) {
		super(editor, externalHandler, errorHandler);
	}

	/**
	 * The argument is the previous parse result. Only its resources are removed, and the returned
	 * value is a different object.
	 */
	@Override
	public ElementDefinitionsFile parseElement(EditorXMLTreeObject treeObject, ElementDefinitionsFile resourcesDefFile) {
		// The inherited reference and error collections are emptied so that results from an
		// earlier parse do not mix with this one.
		resourcesRefs.clear();
		imageRefs.clear();
		redirects.clear();
		storedErrors.clear();
		File file = resourcesDefFile.getInputFile();
		root = resourcesDefFile.getRoot();
		errorHandler.setFile(file, "ResourcesDefinition");
		// Resetting clears the shared parser errors before parsing, so the checks below only see
		// errors from this run.
		errorHandler.reset();
		XMLSAXParser parser = new XMLSAXParser("Images Parser");
		parser.setValidating(true);
		parser.setSchema(conf.getImageDefinitionSchema());
		XMLResourceDefinitionHandler handler = new XMLResourceDefinitionHandler(file, root, model);
		handler.setReplacedResourcesDefinitionFile(resourcesDefFile);
		// Errors raised before a real root element exists are attached to a fallback root element
		// for this file.
		errorHandler.setElement(new FallbackRootElement(file, root, (short) 9));
		handler.setPackage(resourcesDefFile.getPackage());
		parser.setHandler(handler);
		// The parser does not display exceptions itself; the handler collects them and they are
		// forwarded just below.
		parser.showExceptions(false);
		storedErrors.clear();
		// ParserErrors is obtained through getInstance, so errors recorded during parsing by any
		// code using that instance appear here.
		ParserErrors parserErrors = ParserErrors.getInstance();
		parser.parse(file);
		if(handler.hasParserExceptions()) {
			List<ExceptionResult> curResults = handler.getExceptionResults();
			errorHandler.addAll(curResults);
		}
		// remove the resources of the previous parsing before adding the new ones
		removeResourcesFromFile(treeObject, resourcesDefFile);
		// From here the variable holds the handler's new result. Removal had to run first, while
		// it still referred to the old definitions.
		resourcesDefFile = handler.getResourcesDefinitionFile();
		if(resourcesDefFile != null) {
			// For this file type, resolve only gathers parser exceptions.
			resolve(resourcesDefFile);
			addResourcesFromFile(treeObject, resourcesDefFile);
			if(!parserErrors.isEmpty()) {
				List<ExceptionResult> curResults = parserErrors.getExceptionResults();
				editorErrorHandler.addAll(treeObject, curResults);
			}
			return resourcesDefFile;
		} else {
			if(!parserErrors.isEmpty()) {
				List<ExceptionResult> curResults = parserErrors.getExceptionResults();
				editorErrorHandler.addAll(treeObject, curResults);
			}
			// Falls back to a plain XML root element so the file can still be shown when its
			// definitions could not be built.
			XMLRootElement unparsable = unparsableParser.parseXMLElement(root, file);
			if(unparsable != null && unparsable instanceof ElementDefinitionsFile) {
				return (ElementDefinitionsFile) unparsable;
			}
			return null;
		}
	}

	/**
	 * Each old definition is dropped from the model, along with its tree object if one exists and
	 * the RESOURCE dependency on its input file.
	 */
	private void removeResourcesFromFile(EditorXMLTreeObject treeObject, ElementDefinitionsFile<ResourceDefinition> resourcesDefFile) {
		EditorTreeObjectDependencies dependencies = treeObject.getDependencies();
		Iterator<ResourceDefinition> it = resourcesDefFile.getElementsDefinition().values().iterator();
		while( it.hasNext() ) {
			ResourceDefinition resourceDef = it.next();
			model.removeResource(resourceDef);
			File file = resourceDef.getInputFile();
			if(editorModel.hasTreeObject(file)) {
				editorModel.removeTreeObject(file);
			}
			dependencies.removeDependency(DependenciesType.RESOURCE, file);
		}
	}
	
	/**
	 * Every definition is added to the model. A tree node and dependency are created only when its
	 * input file has no tree object yet, so definitions that share a file produce one node.
	 */
	private void addResourcesFromFile(EditorXMLTreeObject treeObject, ElementDefinitionsFile<ResourceDefinition> resourcesDefFile) {
		EditorTreeObjectDependencies dependencies = treeObject.getDependencies();
		Iterator<ResourceDefinition> it = resourcesDefFile.getElementsDefinition().values().iterator();
		while( it.hasNext() ) {
			ResourceDefinition resourceDef = it.next();
			model.addResource(resourceDef);
			File file = resourceDef.getInputFile();
			if(!editorModel.hasTreeObject(file)) {
				EditorResourceObject resourceObject = new EditorResourceObject(resourceDef, resourceDef.getRoot());
				DefaultMutableTreeNode node = editorModel.addTreeObject(resourceObject);
				// The new resource node becomes a child of this definitions file's node.
				editorModel.getNode(treeObject).add(node);
				dependencies.addResource(resourceObject);
			}
		}
	}

	@Override
	protected void resolve(ElementDefinitionsFile resourcesDefFile) {
		// nothing to resolve here
		getParserExceptions();
	}
	
}
