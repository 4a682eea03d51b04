package org.garmevio.model;

/**
 * One area of an image map, linking to an article or to an URL.
 */
public class XMLArea {
	private final String shape;
	private final String coords;
	private final ArticleReference ref;
	private final String href;

	public XMLArea(String shape, String coords, ArticleReference ref, String href) {
		this.shape = shape;
		this.coords = coords;
		this.ref = ref;
		this.href = href;
	}

	public String getShape() {
		return shape;
	}

	public String getCoords() {
		return coords;
	}

	public ArticleReference getReference() {
		return ref;
	}

	public String getHref() {
		return href;
	}
}
