package org.garmevio.model.unparsable;

import java.io.File;

import org.garmevio.model.globals.AbstractXMLRootElement;
import org.garmevio.model.globals.RootDirectory;

/**
 * The dictionary file of a documentation set.
 */
public class DictionaryFile extends AbstractXMLRootElement {

	public DictionaryFile(File file, RootDirectory root) {
		setInputFile(file);
		setRoot(root);
	}
}
