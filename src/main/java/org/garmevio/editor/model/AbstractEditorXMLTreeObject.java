package org.garmevio.editor.model;

import java.io.File;
import java.util.Map;

import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.XMLRootElement;

/**
 * Superclass of all tree objects that directly refer to an XML data model.
 *
 */
public abstract class AbstractEditorXMLTreeObject implements EditorXMLTreeObject {
	
	/**
	 * The validity state of the object.
	 * The document has to be checked for validity and an appropriate state is assigned to this object.
	 */
	protected char state = 0;
	
	/**
	 * True iff. this object has been marked as invalid since the last call of {@link #setState(char)}.
	 */
	protected boolean markedAsInvalid = false;
	
	/**
	 * The dependencies of this object. Provides useful information about this object.
	 */
	protected EditorTreeObjectDependencies dependencies = new EditorTreeObjectDependencies();
	
	/**
	 * The root directory of this object.
	 */
	private RootDirectory rootDirectory = null;
	
	/**
	 * The date in milliseconds since 1970, January 1 at 00:00, when the file behind this object was modified for the last time.
	 */
	private long lastModified = -1;
	
	/**
	 * Constructs a new <i>AbstractEditorXMLTreeObject</i>.
	 * @param rootDirectory     the root directory of this object
	 */
	public AbstractEditorXMLTreeObject(RootDirectory rootDirectory) {
		this.rootDirectory = rootDirectory;
	}
	
	/**
	 * Returns the root directory of this object.
	 */
	@Override
	public RootDirectory getRootDirectory() {
		return rootDirectory;
	}
	
	/**
	 * Sets a new state for this object. When using this method a state actually must be set, there is <b>no check</b> if
	 * the object requires to be marked as invalid. The invalid flag is reset.
	 * @param     state      the new state
	 */
	@Override
	public void setState(char state) {
		// Clearing the flag here means a markAsInvalid() issued before setState is lost, so
		// callers must mark after assigning the state.
		this.state = state;
		markedAsInvalid = false;
	}
	
	/**
	 * Marks this object as invalid.
	 * If this object has no state yet, state 1 is assigned.
	 */
	@Override
	public void markAsInvalid() {
		markedAsInvalid = true;
		// Only an unset state 0 is raised to 1; an already assigned state, including 2, is kept.
		if (state == 0) state = 1;
	}
	
	/**
	 * Recalculates the date value of this date when the source file was modified for the last time.
	 */
	@Override
	public void tagLastModified() {
		File file = getFile();
		// A null file leaves the previous stamp in place, which is -1 until a file is first seen.
		if (file != null) lastModified = file.lastModified();
	}
	
	/**
	 * Checks if the file corresponding to this tree object has been modified since {@linkplain #tagLastModified()}
	 * has been called the last time.
	 */
	@Override
	public boolean hasBeenModified() {
		File file = getFile();
		if (file == null) return false;
		// The comparison is strict, so an unchanged timestamp counts as unmodified.
		// File.lastModified() gives 0 for a missing file, which still exceeds the initial -1, so
		// an object that was never tagged always reports a change.
		return file.lastModified() > lastModified;
	}
	
	/**
	 * Checks if this object is marked as invalid. See {@link #markAsInvalid()} for more information about this flag.
	 */
	@Override
	public boolean markedAsInvalid() {
		return markedAsInvalid;
	}
	
	/**
	 * Returns a key which identifies this object.
	 */
	@Override
	public CellKey getKey() {
		XMLRootElement rootElement = getRootElement();
		// A null root element matches no instanceof branch and yields the unknown key of type
		// (char) -1 with a null id.
		return new CellKey(rootElement);
	}
	
	/**
	 * Performs a check whether the file corresponding to this object is parsable by the XML parser or not.
	 * This methods actually does just one thing: If the file got unparsable, and only then, this object is updated
	 * with state 2.
	 */
	@Override
	public void setParsable() {
		XMLRootElement rootElement = getRootElement();
		// This only ever sets state 2. A file that becomes parsable again keeps state 2 until
		// setState is called, and a null root element leaves the state unchanged.
		if (rootElement != null && !rootElement.isParsable()) state = 2;
	}
	
	/**
	 * Returns the state of this object.
	 */
	@Override
	public char getState() {
		return state;
	}
	
	/**
	 * Checks whether this object has an associated root directory or not.
	 */
	public boolean hasRootDirectory() {
		return getRootElement() != null && getRootElement().getRoot() != null;
	}
	
	/**
	 * Returns the dependencies of this object.
	 */
	@Override
	public EditorTreeObjectDependencies getDependencies() {
		return dependencies;
	}
	
	/**
	 * Detaches the dependencies from this object by replacing them with a copy.
	 */
	@Override
	public void detachDependencies() {
		// Holders of the previous instance keep it, and additions made here afterwards reach only
		// the new instance.
		dependencies = dependencies.copy();
	}
	
	/**
	 * @see EditorTreeObjectDependencies#hasDependencies(char)
	 */
	@Override
	public boolean hasDependencies(char type) {
		return dependencies.hasDependencies(type);
	}
	
	/**
	 * @see EditorTreeObjectDependencies#getDependencies(char)
	 */
	@Override
	public Map<File, EditorTreeObject> getDependencies(char type) {
		return dependencies.getDependencies(type);
	}
	
	/**
	 * Removes a dependency in the set of dependencies with the given
	 * file object and type.
	 * @see EditorTreeObjectDependencies#removeDependency(char, File)
	 */
	@Override
	public EditorTreeObject removeDependency(char type, File file) {
		return dependencies.removeDependency(type, file);
	}
	
}
