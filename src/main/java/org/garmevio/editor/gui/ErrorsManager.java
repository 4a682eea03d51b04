package org.garmevio.editor.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;

/**
 * Keeps the errors of each XML tree object. Objects are keyed by their file, because a re-parsed
 * file gets a new tree object.
 */
public class ErrorsManager {
	private final Map<File, List<ExceptionResult>> errors = new HashMap<>();

	public synchronized void addError(EditorXMLTreeObject treeObject, ExceptionResult error) {
		errors.computeIfAbsent(treeObject.getFile(), f -> new ArrayList<>()).add(error);
	}

	/**
	 * Replaces the errors of the object; an empty list removes them.
	 */
	public synchronized void updateError(EditorXMLTreeObject treeObject, List<ExceptionResult> errorsList) {
		if (errorsList == null || errorsList.isEmpty()) {
			errors.remove(treeObject.getFile());
		} else {
			errors.put(treeObject.getFile(), new ArrayList<>(errorsList));
		}
	}

	/**
	 * Returns the errors of the object (an empty list when there are none).
	 */
	public synchronized List<ExceptionResult> getErrors(EditorTreeObject treeObject) {
		List<ExceptionResult> list = errors.get(treeObject.getFile());
		return list == null ? Collections.emptyList() : new ArrayList<>(list);
	}

	public synchronized boolean hasErrors(EditorTreeObject treeObject) {
		return errors.containsKey(treeObject.getFile());
	}
}
