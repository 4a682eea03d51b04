/*
 * Creates an infobox definition file for a given id and adds it to the editor. The file is written
 * first, then an XMLInfoboxDefinition bound to that file is registered with the articles model,
 * given its root directory, and shown as a node appended under its directory in the articles tree.
 * A write failure leaves the model and tree unchanged and shows an error dialog.
 */
package org.garmevio.editor.gui.actions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.garmevio.editor.gui.IDocGeneratorEditor;
import org.garmevio.editor.model.EditorInfoboxDefObject;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.XMLInfoboxDefinition;
import org.garmevio.utils.Utilities;

public class CreateInfoboxDefinitionAction {
    private final IDocGeneratorEditor editor;

    public CreateInfoboxDefinitionAction(final IDocGeneratorEditor editor) {
        this.editor = editor;
    }

    /**
     * The id is both the attribute written into the file and the constructor argument of the new
     * definition.
     */
    public void createInfoboxDefinition(final File file, final String id) {
        final RootDirectory rootDirectory = editor.getRootDirectory(file.getParentFile());
        final ArticlesModel model = editor.getArticlesModel();
        final EditorModel editorModel = editor.getEditorModel();
        try {
            writeFileContent(file, id);
            final XMLInfoboxDefinition infoboxDef = new XMLInfoboxDefinition(id);
            infoboxDef.setInputFile(file);
            model.addInfobox(infoboxDef);
            // The root is set only after the definition has been added to the model, and it may be
            // null when no root directory holds the parent folder.
            infoboxDef.setRoot(rootDirectory);
            final EditorInfoboxDefObject treeObject = new EditorInfoboxDefObject(infoboxDef);
            final File parentFile = file.getParentFile();
            final DefaultMutableTreeNode parentNode = editorModel.getNode(parentFile);
            final DefaultMutableTreeNode node = editorModel.addTreeObject(treeObject);
            editorModel.getTreeModel().insertNodeInto(node, parentNode, parentNode.getChildCount());
            editor.getArticlesTree().scrollPathToVisible(new TreePath(node.getPath()));
            editor.getArticlesTree().updateUI();
        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(editor.getArticlesTree(), "Cannot write the file: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Overwrites the file with a declaration and an empty infoboxDefinition element whose id
     * attribute is escaped.
     */
    private void writeFileContent(final File file, final String id) throws IOException {
        try (final BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            writer.newLine();
            writer.write("<infoboxDefinition id=\"" + Utilities.getEscapedText(id) + "\">");
            writer.newLine();
            writer.write("</infoboxDefinition>");
            writer.flush();
        }
    }
}
