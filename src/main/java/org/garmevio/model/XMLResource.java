package org.garmevio.model;

import java.io.File;

import org.garmevio.model.globals.ResourceDefinition;

/**
 * A reference to a resource, by definition ID or by href.
 */
public class XMLResource implements XMLContent {
	private final File articleDir;
	private final String id;
	private final String href;
	private final String text;
	private ResourceDefinition resource = null;

	public XMLResource(File articleDir, String id, String href, String text) {
		this.articleDir = articleDir;
		this.id = id;
		this.href = href;
		this.text = text;
	}

	public String getID() {
		return id;
	}

	public String getHref() {
		return href;
	}

	public String getText() {
		return text;
	}

	public ResourceDefinition getResource() {
		return resource;
	}

	public void setResource(ResourceDefinition resource) {
		this.resource = resource;
	}

	/**
	 * Returns the resource file: the definition's file, else the href beside the article or in its
	 * doc-files folder, else null.
	 */
	public File getInputFile() {
		if (resource != null) return resource.getInputFile();
		if (href == null) return null;
		File file = new File(articleDir, href);
		return file.exists() ? file : new File(new File(articleDir, "doc-files"), href);
	}
}
