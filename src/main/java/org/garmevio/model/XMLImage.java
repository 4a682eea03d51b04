package org.garmevio.model;

import java.awt.Image;
import java.io.File;

import org.garmevio.model.globals.ImageDefinition;

/**
 * An image inside an article, by definition ID or by href, with its layout attributes.
 */
public class XMLImage implements XMLContent {
	private final File articleDir;
	private String id = null;
	private String href = null;
	private ImageDefinition image = null;
	private char align = '\0';
	private char valign = '\0';
	private int width = -1;
	private boolean relativeWidth = false;
	private int height = -1;
	private boolean relativeHeight = false;
	private boolean border = false;
	private int borderType = 0;
	private boolean isFloat = false;
	private String caption = null;
	private XMLImageMap imageMap = null;

	public XMLImage(File articleDir) {
		this.articleDir = articleDir;
	}

	public void setID(String id) {
		this.id = id;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getHref() {
		return href;
	}

	public boolean hasID() {
		return id != null;
	}

	public boolean hasImageReference() {
		return id != null || href != null;
	}

	/**
	 * Returns the ID of the image, or its href when it has no ID.
	 */
	public String getImageID() {
		return id != null ? id : href;
	}

	public ImageDefinition getImage() {
		return image;
	}

	public void setImage(ImageDefinition image) {
		this.image = image;
	}

	/**
	 * Returns the image file: the definition's file, else the href beside the article, else null.
	 */
	public File getInputFile() {
		if (image != null) return image.getInputFile();
		if (href != null) return new File(articleDir, href);
		return null;
	}

	/**
	 * Returns '\0' for left (the default), '\1' for center, '\2' for right.
	 */
	public char getAlignment() {
		return align;
	}

	public void setAlignment(char align) {
		this.align = align;
	}

	/**
	 * Returns '\0' for none (the default), '\1' for top, '\2' for middle, '\3' for bottom.
	 */
	public char getVerticalAlignment() {
		return valign;
	}

	public void setVerticalAlignment(char valign) {
		this.valign = valign;
	}

	public boolean hasConcreteImage() {
		return false;
	}

	public Image getConcreteImage() {
		return null;
	}

	/**
	 * Returns 0 for an image with an image map, else -1.
	 */
	public short getExtensionType() {
		return imageMap != null ? (short) 0 : (short) -1;
	}

	public XMLImageMap getImageMap() {
		return imageMap;
	}

	public void setImageMap(XMLImageMap imageMap) {
		this.imageMap = imageMap;
	}

	public boolean hasSize() {
		return hasWidth() || hasHeight();
	}

	public boolean hasWidth() {
		return width >= 0;
	}

	public int getWidth() {
		return width;
	}

	public boolean isRelativeWidth() {
		return relativeWidth;
	}

	/**
	 * Sets the width, in pixels or in percent when relative.
	 */
	public void setWidth(int width, boolean relative) {
		this.width = width;
		this.relativeWidth = relative;
	}

	public boolean hasHeight() {
		return height >= 0;
	}

	public int getHeight() {
		return height;
	}

	public boolean isRelativeHeight() {
		return relativeHeight;
	}

	/**
	 * Sets the height, in pixels or in percent when relative.
	 */
	public void setHeight(int height, boolean relative) {
		this.height = height;
		this.relativeHeight = relative;
	}

	public boolean hasBorder() {
		return border;
	}

	public void setBorder(boolean border) {
		this.border = border;
	}

	/**
	 * Returns 0 for none, 1 for simple, 2 for soft shadow, 3 for strong shadow.
	 */
	public int getBorderType() {
		return borderType;
	}

	public void setBorderType(int borderType) {
		this.borderType = borderType;
	}

	public boolean isFloat() {
		return isFloat;
	}

	public void setFloat(boolean isFloat) {
		this.isFloat = isFloat;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
}
