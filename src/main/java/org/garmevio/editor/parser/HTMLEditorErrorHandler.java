package org.garmevio.editor.parser;

import java.io.File;
import java.util.List;

import org.garmevio.editor.gui.EditorMessageArea;
import org.garmevio.editor.gui.ErrorsManager;
import org.garmevio.editor.gui.IDocGeneratorEditor;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.garmevio.model.globals.InfoboxDefinition;
import org.garmevio.model.globals.XMLRootElement;
import org.garmevio.parser.ParserErrors;
import org.garmevio.parser.XMLErrorHandler;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;
import org.xml.sax.SAXParseException;

public class HTMLEditorErrorHandler implements XMLErrorHandler {
	
	private final ParserErrors parserErrors = ParserErrors.getInstance();
	private final ErrorsManager errorsManager;
	private EditorMessageArea messageArea;
	private final IDocGeneratorEditor editor;
	
	private File file;

	public HTMLEditorErrorHandler(IDocGeneratorEditor editor) {
		this.editor = editor;
		errorsManager = editor.getErrorsManager();
		
	}
	
	public void setMessageArea(EditorMessageArea messageArea) {
		this.messageArea = messageArea;
	}
	
	public void addInfo(String message) {
	}

	private ExceptionResult createError(String message) {
		SAXParseException saxException = new SAXParseException(message, null);
		ExceptionResult ex = new ExceptionResult(saxException, ExceptionResult.ERROR);
		return ex;
	}
	
	private ExceptionResult createError(String message, int lineNumber) {
		SAXParseException saxException = new SAXParseException(message, null, null, lineNumber, -1);
		ExceptionResult ex = new ExceptionResult(saxException, ExceptionResult.ERROR);
		return ex;
	}
	
	@Override
	public void addError(String message) {
		ExceptionResult error = createError(message);
		parserErrors.addError(error);
	}

	public void addError(String message, int lineNumber) {
		ExceptionResult error = createError(message, lineNumber);
		parserErrors.addError(error);
	}
	
	public ParserErrors getParserErrors() {
		return parserErrors;
	}
	
	public boolean isEmpty() {
		return true;
	}

	@Override
	public void setFile(File file, String type) {
		this.file = file;
	}

	@Override
	public void setElement(XMLRootElement element) {
		getParserErrors().setElement(element);
	}
	
	public void setInfoboxDefinition(InfoboxDefinition infoboxDef) {
		getParserErrors().setInfoboxDefinition(infoboxDef);
	}

	private void setState(int exceptionType, File file) {
		EditorTreeObject treeObject = editor.getTreeObject(file);
		if(treeObject != null && treeObject instanceof EditorXMLTreeObject) {
			EditorXMLTreeObject xmlTreeObject = (EditorXMLTreeObject) treeObject;
			if(xmlTreeObject.isParsable()) {
				switch (exceptionType) {
					case ExceptionResult.WARNING:
					case ExceptionResult.ERROR:
					xmlTreeObject.setState('\u0001');
					break;
					case ExceptionResult.FATAL_ERROR:
					xmlTreeObject.setState('\u0002');
					break;
				}
			}
		}
	}
	
	@Override
	public void addAll(List<ExceptionResult> errorsList) {
		addAll(null, errorsList);
	}
	
	public void addAll(EditorXMLTreeObject treeObject, List<ExceptionResult> errorsList) {
		for(ExceptionResult ex : errorsList) {
			int type = ex.getExceptionType();
			if(type != 0) {
				SAXParseException saxException = ex.getSAXParseException();
				int lineNumber = saxException.getLineNumber();
				if(lineNumber == -1) {
					switch (type) {
						case ExceptionResult.WARNING:
						case ExceptionResult.ERROR:
						case ExceptionResult.FATAL_ERROR:
		    			messageArea.append(file, type, saxException.getMessage(), -1);
		    			setState(type, file);
						break;
					}
				} else {
					switch (type) {
						case ExceptionResult.WARNING:
						case ExceptionResult.ERROR:
						case ExceptionResult.FATAL_ERROR:
		    			messageArea.append(file, type, saxException.getMessage(), saxException.getLineNumber());
		    			setState(type, file);
						break;
					}
				}
			}
		}
		if(treeObject != null) {
			errorsManager.updateError(treeObject, errorsList);
		}
	}
	
	@Override
	public void reset() {
		parserErrors.reset();
	}
	
}
