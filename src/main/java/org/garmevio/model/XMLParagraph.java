package org.garmevio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A paragraph: text mixed with styled text, references, images and resources.
 */
public class XMLParagraph implements XMLContent {
	private final List<Object> parts = new ArrayList<>();

	/**
	 * Returns the parts: String, XMLStyledText, ArticleReference, XMLImage or XMLResource.
	 */
	public List<Object> getParts() {
		return parts;
	}

	public void addPart(Object part) {
		parts.add(part);
	}
}
