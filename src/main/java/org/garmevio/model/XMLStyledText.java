package org.garmevio.model;

/**
 * Bold or italic text inside a paragraph.
 */
public class XMLStyledText {
	private final String text;
	private final boolean bold;

	public XMLStyledText(String text, boolean bold) {
		this.text = text;
		this.bold = bold;
	}

	public String getText() {
		return text;
	}

	/**
	 * Returns true for bold text, false for italic text.
	 */
	public boolean isBold() {
		return bold;
	}
}
