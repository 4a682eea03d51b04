/*
 * Creates an empty index file and installs it as the index for its root directory's package. The
 * file is written first, optionally with a referTo attribute. A new XMLIndex is then bound to the
 * file and root, handed to the articles model, and shown as a node appended under its directory in
 * the articles tree. A write failure skips every model and tree change and only shows an error
 * dialog.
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
import org.garmevio.editor.model.EditorArticleObject;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.model.XMLIndex;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.utils.Utilities;

/**
 * Creates a new index.
 */
public class CreateIndexAction {
    private final IDocGeneratorEditor editor;

    public CreateIndexAction(final IDocGeneratorEditor editor) {
        this.editor = editor;
    }

    /**
     * redirectTo may be null, giving a plain index element; it affects only the written file, not
     * the XMLIndex object.
     */
    public void createArticle(final File file, final String redirectTo) {
        final RootDirectory rootDirectory = editor.getRootDirectory(file.getParentFile());
        final ArticlesModel model = editor.getArticlesModel();
        final EditorModel editorModel = editor.getEditorModel();
        try {
            writeFileContent(file, redirectTo);
            final XMLIndex article = new XMLIndex();

            article.setRoot(rootDirectory);
            article.setInputFile(file);

            String pack = null;

            if (rootDirectory != null) {
                pack = rootDirectory.getPackage();
            }

            // Registered with setIndex rather than added, under the root's package, or under null
            // when no root directory matches the parent folder.
            model.setIndex(article, pack);

            final EditorArticleObject treeObject = new EditorArticleObject(rootDirectory, article);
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

    private void writeFileContent(final File file, final String redirectTo) throws IOException {
        try (final BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            writer.newLine();
            // The target is passed through Utilities.getEscapedText before it is placed inside the
            // quoted attribute value.
            if (redirectTo != null) {
                writer.write("<index referTo=\"" + Utilities.getEscapedText(redirectTo) + "\">");
            }
            else {
                writer.write("<index>");
            }
            writer.newLine();
            writer.write("</index>");
            writer.flush();
        }
    }
}
