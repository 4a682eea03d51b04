package org.garmevio.parser;

import java.io.File;
import java.util.List;

import org.garmevio.model.globals.XMLRootElement;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;

/**
 * The sink for parse and write errors. It is told the current file and the current element.
 */
public interface XMLErrorHandler {

	/**
	 * Adds an error without line number.
	 */
	void addError(String message);

	/**
	 * Sets the current file and its kind.
	 */
	void setFile(File file, String type);

	/**
	 * Sets the current element.
	 */
	void setElement(XMLRootElement element);

	/**
	 * Adds the warnings, errors and fatal errors of the current file.
	 */
	void addAll(List<ExceptionResult> errors);

	/**
	 * Clears the collected errors.
	 */
	void reset();
}
