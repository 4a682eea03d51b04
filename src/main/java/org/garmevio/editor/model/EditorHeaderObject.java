package org.garmevio.editor.model;

import java.io.File;

import org.garmevio.model.XMLHeader;

/**
 * A workspace object referring to the header file.
 *
 */
public class EditorHeaderObject extends AbstractEditorXMLTreeObject {
	
	/**
	 * The header.
	 */
	private XMLHeader header;
	
	/**
	 * Constructs a tree object referring to a header file.
	 * @param header      The header file to show in a workspace view.
	 */
	public EditorHeaderObject(XMLHeader header) {
		// No root directory is set, so getRootDirectory() returns null.
		super(null);
		this.header = header;
		// This must follow the assignment, because getFile() reads header.
		tagLastModified();
		dependencies.setEditorTreeObject(this);
	}
	
	@Override
	public char getType() {
		// This value is independent of CellKey.HEADER, which is 11.
		return 12;
	}
	
	@Override
	public String getTypeAsString() {
		return "header";
	}
	
	/**
	 * Sets a new input file for the header file of this object.
	 * @param header       The header file object
	 */
	public void setHeader(XMLHeader header) {
		// This does not retag the timestamp, so hasBeenModified() still refers to the earlier
		// file.
		this.header = header;
	}
	
	@Override
	public XMLHeader getRootElement() {
		return header;
	}
	
	/**
	 * Gets the header file of this object.
	 * @return    The file
	 */
	public XMLHeader getHeader() {
		return header;
	}
	
	@Override
	public File getFile() {
		return header.getInputFile();
	}
	
	@Override
	public boolean isParsable() {
		return header.isParsable();
	}
	
	@Override
	public boolean hasTextContent() {
		//the referenced file has XML text content
		return true;
	}
	
	@Override
	public String toString() {
		return header.getInputFile().getName();
	}
	
}
