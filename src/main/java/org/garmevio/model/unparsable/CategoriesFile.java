package org.garmevio.model.unparsable;

import java.io.File;

import org.garmevio.model.globals.AbstractXMLRootElement;
import org.garmevio.model.globals.RootDirectory;

/**
 * The categories file of a documentation set.
 */
public class CategoriesFile extends AbstractXMLRootElement {

	public CategoriesFile(File file, RootDirectory root) {
		setInputFile(file);
		setRoot(root);
	}
}
