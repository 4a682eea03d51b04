package org.garmevio.editor.parser;

import java.util.ArrayList;
import java.util.List;

import org.garmevio.editor.gui.IDocGeneratorEditor;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.garmevio.main.Configuration;
import org.garmevio.model.XMLImage;
import org.garmevio.model.XMLRedirect;
import org.garmevio.model.XMLResource;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.parser.ParserErrors;
import org.garmevio.parser.UnparsableParser;
import org.garmevio.parser.XMLErrorHandler;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;

/**
 * Base of the parsers that parse again one edited XML file and update both the articles model and
 * the editor model.
 *
 * @param <T> the type of the root element parsed
 */
public abstract class AbstractEditorParser<T> {
	
	protected final EditorParserExternalHandler externalHandler;
	
	/**
	 * The error handler, seen through the core interface.
	 */
	protected final XMLErrorHandler errorHandler;
	
	/**
	 * The same error handler, for the methods that update the editor's tree objects.
	 */
	protected final HTMLEditorErrorHandler editorErrorHandler;
	
	protected final Configuration conf = Configuration.getInstance();
	
	/**
	 * The articles model at the creation of this parser.
	 */
	protected final ArticlesModel model;
	
	protected final EditorModel editorModel;
	
	/**
	 * Builds the root element of a file that cannot be parsed.
	 */
	protected final UnparsableParser unparsableParser = new UnparsableParser();
	
	/**
	 * The root directory of the file being parsed.
	 */
	protected RootDirectory root = null;
	
	/**
	 * The references found during a parse, cleared before each parse.
	 */
	protected final List<XMLResource> resourcesRefs = new ArrayList<>();
	
	protected final List<XMLImage> imageRefs = new ArrayList<>();
	
	protected final List<XMLRedirect> redirects = new ArrayList<>();
	
	/**
	 * The errors of the last parse.
	 */
	protected final List<ExceptionResult> storedErrors = new ArrayList<>();
	
	public AbstractEditorParser(IDocGeneratorEditor editor, EditorParserExternalHandler externalHandler, HTMLEditorErrorHandler errorHandler) {
		this.externalHandler = externalHandler;
		this.errorHandler = errorHandler;
		this.editorErrorHandler = errorHandler;
		editorModel = editor.getEditorModel();
		model = editorModel.getArticlesModel();
	}
	
	/**
	 * Parses again the file of the element and updates the models.
	 * @param treeObject     the tree object of the file
	 * @param element        the element previously parsed from the file
	 * @return the new element
	 */
	public abstract T parseElement(EditorXMLTreeObject treeObject, T element);
	
	/**
	 * Resolves the references of the element parsed.
	 */
	protected abstract void resolve(T element);
	
	/**
	 * Collects the errors that the parser recorded in {@link ParserErrors} into {@link #storedErrors}.
	 * @return the stored errors
	 */
	protected List<ExceptionResult> getParserExceptions() {
		storedErrors.clear();
		storedErrors.addAll(ParserErrors.getInstance().getExceptionResults());
		return storedErrors;
	}
	
}
