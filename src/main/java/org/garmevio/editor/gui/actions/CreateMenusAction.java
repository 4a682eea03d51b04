/*
 * Creates a menus file holding an empty leftMenu element and makes it the source of the menus
 * object returned by the articles model. Unlike the other creation actions it builds no new model
 * object: it resets the existing menus, points them at the new file, and appends a tree node for
 * them under the file's directory.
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
import org.garmevio.editor.model.EditorMenusObject;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.model.globals.ArticlesModel;

/**
 * Creates a new menus file.
 */
public class CreateMenusAction {
    private final IDocGeneratorEditor editor;

    public CreateMenusAction(final IDocGeneratorEditor editor) {
        this.editor = editor;
    }

    public void createMenus(final File file) {
        final ArticlesModel model = editor.getArticlesModel();
        final EditorModel editorModel = editor.getEditorModel();
        try {
            writeFileContent(file);
            // The reset runs only after the file is written, so a write failure keeps the current
            // menus intact.
            model.getMenus().reset(model);
            model.getMenus().setInputFile(file);
            final EditorMenusObject treeObject = new EditorMenusObject(model.getMenus());
            final File parentFile = file.getParentFile();
            // The parent directory must already have a node in the editor model.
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
     * Overwrites any existing file; no root directory or package is involved for menus.
     */
    private void writeFileContent(final File file) throws IOException {
        try (final BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            writer.newLine();
            writer.write("<leftMenu>");
            writer.newLine();
            writer.write("</leftMenu>");
            writer.flush();
        }
    }
}
