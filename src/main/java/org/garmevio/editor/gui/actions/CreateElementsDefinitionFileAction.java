/*
 * Creates an empty images or resources definition file and adds it to the editor. The isImage flag
 * picks both the root element written to disk and the definition type registered with the articles
 * model, and a matching tree object is appended under the directory's node. Writing comes first,
 * so if it fails nothing is registered and an error dialog is shown instead.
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
import org.garmevio.editor.model.EditorImagesDefObject;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.editor.model.EditorResourcesDefObject;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.unparsable.ElementDefinitionsFile;

/**
 * Creates a new images or resources definition file.
 */
public class CreateElementsDefinitionFileAction {
    private final IDocGeneratorEditor editor;

    public CreateElementsDefinitionFileAction(final IDocGeneratorEditor editor) {
        this.editor = editor;
    }

    /**
     * isImage true yields an images file holding ImageDefinition entries; false yields a resources
     * file holding ResourceDefinition entries.
     */
    public void createElementsDefinitionFile(final File file, final boolean isImage) {
        final RootDirectory rootDirectory = editor.getRootDirectory(file.getParentFile());
        final ArticlesModel model = editor.getArticlesModel();
        final EditorModel editorModel = editor.getEditorModel();
        try {
            writeFileContent(file, isImage);

            // Assigned in exactly one branch below, so it is never null when added to the editor
            // model.
            EditorTreeObject treeObject = null;

            if (isImage) {
                // The third constructor argument mirrors isImage: true here and false in the
                // resources branch.
                final ElementDefinitionsFile<ImageDefinition> imagesDef = new ElementDefinitionsFile<ImageDefinition>(file, rootDirectory, true);
                model.addElementDefinitionFile(imagesDef);
                treeObject = new EditorImagesDefObject(imagesDef);
            }
            else {
                final ElementDefinitionsFile<ResourceDefinition> resourcesDef = new ElementDefinitionsFile<ResourceDefinition>(file, rootDirectory, false);
                model.addElementDefinitionFile(resourcesDef);
                treeObject = new EditorResourcesDefObject(resourcesDef);
            }

            final File parentFile = file.getParentFile();
            // Requires an existing node for the parent directory; the new node is appended as its
            // last child.
            final DefaultMutableTreeNode parentNode = editorModel.getNode(parentFile);
            final DefaultMutableTreeNode node = editorModel.addTreeObject(treeObject);
            editorModel.getTreeModel().insertNodeInto(node, parentNode, parentNode.getChildCount());
            // Scrolling makes the new entry visible, then updateUI is called on the tree so it is
            // redrawn.
            editor.getArticlesTree().scrollPathToVisible(new TreePath(node.getPath()));
            editor.getArticlesTree().updateUI();
        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(editor.getArticlesTree(), "Cannot write the file: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Overwrites any existing file with a declaration and an empty images or resources root
     * element.
     */
    private void writeFileContent(final File file, final boolean isImage) throws IOException {
        try (final BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            writer.newLine();
            if (isImage) {
                writer.write("<images>");
                writer.newLine();
                writer.write("</images>");
            }
            else {
                writer.write("<resources>");
                writer.newLine();
                writer.write("</resources>");
            }
            writer.flush();
        }
    }
}
