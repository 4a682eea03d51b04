package org.garmevio.parser;

import java.util.ArrayList;
import java.util.List;

import org.garmevio.model.globals.InfoboxDefinition;
import org.garmevio.model.globals.XMLRootElement;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;

/**
 * The global collector of the errors of the current parse, tagged with the element or the infobox
 * definition being parsed.
 */
public class ParserErrors {
	private static ParserErrors instance = null;
	private final List<ExceptionResult> results = new ArrayList<>();
	private XMLRootElement element = null;
	private InfoboxDefinition infoboxDef = null;

	private ParserErrors() {
	}

	public static ParserErrors getInstance() {
		if (instance == null) instance = new ParserErrors();
		return instance;
	}

	public void addError(ExceptionResult error) {
		results.add(error);
	}

	/**
	 * Sets the element being parsed.
	 */
	public void setElement(XMLRootElement element) {
		this.element = element;
	}

	/**
	 * Sets the infobox definition being parsed.
	 */
	public void setInfoboxDefinition(InfoboxDefinition infoboxDef) {
		this.infoboxDef = infoboxDef;
	}

	/**
	 * Clears the errors and the current element.
	 */
	public void reset() {
		results.clear();
		element = null;
		infoboxDef = null;
	}

	public boolean isEmpty() {
		return results.isEmpty();
	}

	public List<ExceptionResult> getExceptionResults() {
		return results;
	}
}
