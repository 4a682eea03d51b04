package org.garmevio.editor.model;

import java.io.File;

import org.garmevio.model.XMLFooter;

/**
 * A workspace object referring to the footer file.<br>
 *
 */
public class EditorFooterObject extends AbstractEditorXMLTreeObject {
	
	/**
	 * The footer.
	 */
	private XMLFooter footer;
	
	/**
	 * Constructs a tree object referring to a footer file.
	 * @param footer      The footer file to show in a workspace view.
	 */
	public EditorFooterObject(XMLFooter footer) {
		// No root directory is set, so getRootDirectory() returns null.
		super(null);
		this.footer = footer;
		// This must follow the assignment, because getFile() reads footer.
		tagLastModified();
		dependencies.setEditorTreeObject(this);
	}
	
	@Override
	public char getType() {
		// This value is independent of CellKey.FOOTER, which is 12.
		return 13;
	}
	
	@Override
	public String getTypeAsString() {
		return "footer";
	}
	
	/**
	 * Sets a new input file for the footer file of this object.
	 * @param footer       The footer file object
	 */
	public void setFooter(XMLFooter footer) {
		// This does not retag the timestamp, so hasBeenModified() still refers to the earlier
		// file.
		this.footer = footer;
	}
	
	@Override
	public XMLFooter getRootElement() {
		return footer;
	}
	
	/**
	 * Gets the footer file of this object.
	 * @return    The file
	 */
	public XMLFooter getFooter() {
		return footer;
	}
	
	@Override
	public File getFile() {
		return footer.getInputFile();
	}
	
	@Override
	public boolean isParsable() {
		return footer.isParsable();
	}
	
	@Override
	public boolean hasTextContent() {
		//the referenced file has XML text content
		return true;
	}
	
	@Override
	public String toString() {
		return footer.getInputFile().getName();
	}
	
}
