package org.garmevio.model.globals;

import java.io.File;

/**
 * One image declared in an images definitions file, mapping an ID to a file.
 */
public class ImageDefinition extends ElementDefinition {

	public ImageDefinition(String id, File file, RootDirectory root) {
		super(id, file, root);
	}
}
