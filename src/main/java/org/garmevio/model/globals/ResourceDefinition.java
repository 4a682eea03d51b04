package org.garmevio.model.globals;

import java.io.File;

/**
 * One resource declared in a resources definitions file, mapping an ID to a file.
 */
public class ResourceDefinition extends ElementDefinition {

	public ResourceDefinition(String id, File file, RootDirectory root) {
		super(id, file, root);
	}
}
