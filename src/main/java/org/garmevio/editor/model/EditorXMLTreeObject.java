package org.garmevio.editor.model;

import org.garmevio.model.globals.XMLRootElement;

/**
 * A tree object backed by an XML file, with a validity state: 0 valid, 1 errors, 2 not parsable.
 *
 */
public interface EditorXMLTreeObject extends EditorTreeObject {
	
	/**
	 * Returns the root element parsed from the file of this object (may be null).
	 */
	public XMLRootElement getRootElement();
	
	/**
	 * Checks if the file of this object is parsable by the XML parser.
	 */
	public boolean isParsable();
	
	/**
	 * Sets the validity state of this object and clears its invalid flag.
	 */
	public void setState(char state);
	
	/**
	 * Returns the validity state of this object.
	 */
	public char getState();
	
	/**
	 * Checks if this object has been marked as invalid since its state was last set.
	 */
	public boolean markedAsInvalid();
	
	/**
	 * Records the current modification date of the file of this object.
	 */
	public void tagLastModified();
	
	/**
	 * Sets state 2 when the root element of this object is not parsable.
	 */
	public void setParsable();
	
}
