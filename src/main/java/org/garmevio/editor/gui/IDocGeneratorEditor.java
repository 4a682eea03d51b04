package org.garmevio.editor.gui;

import java.io.File;

import javax.swing.JTree;

import org.garmevio.editor.model.EditorModel;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.parser.EditorParserExternalHandler;
import org.garmevio.editor.parser.HTMLEditorErrorHandler;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.RootDirectory;

/**
 * The editor facade handed to the actions, the parsers and the trash.
 */
public interface IDocGeneratorEditor {

	/**
	 * Returns the root directory holding the given directory, or null if it lies under no root.
	 */
	public RootDirectory getRootDirectory(File dir);

	/**
	 * Returns the articles model of the project.
	 */
	public ArticlesModel getArticlesModel();

	/**
	 * Returns the editor model (tree objects, nodes and tree model).
	 */
	public EditorModel getEditorModel();

	/**
	 * Returns the tree showing the project.
	 */
	public JTree getArticlesTree();

	/**
	 * Returns the parser handler that builds the tree.
	 */
	public EditorParserExternalHandler getExternalHandler();

	/**
	 * Returns the error handler of the parsers.
	 */
	public HTMLEditorErrorHandler getErrorHandler();

	/**
	 * Removes the element of the given file from the tree and the models.
	 * @param file the file
	 * @param trash true to put it in the trash and delete the file first
	 */
	public void removeElement(File file, boolean trash);

	/**
	 * Returns the manager of the errors of each tree object.
	 */
	public ErrorsManager getErrorsManager();

	/**
	 * Returns the tree object of the given file, or null.
	 */
	public EditorTreeObject getTreeObject(File file);

	/**
	 * Tells that the trash became non-empty (true) or empty (false).
	 */
	public void changeTrashState(boolean hasContent);

	/**
	 * Updates the state of the actions showing errors.
	 */
	public void enableErrorButtons();

}
