/*
 * Creates a new article file on disk and registers it with the editor. createArticle first writes
 * a small XML skeleton chosen by the type code, then builds the matching in-memory article, adds
 * it to the articles model under its root directory's package, and appends a node for it in the
 * articles tree. Any failed write throws before the model or tree is touched, so it only produces
 * an error dialog.
 */
package org.garmevio.editor.gui.actions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.garmevio.editor.gui.IDocGeneratorEditor;
import org.garmevio.editor.model.EditorArticleObject;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.model.Article;
import org.garmevio.model.XMLArticle;
import org.garmevio.model.XMLDisambArticle;
import org.garmevio.model.XMLRedirect;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.utils.Utilities;

/**
 * Creates a new article.
 */
public class CreateArticleAction {
    private final IDocGeneratorEditor editor;

    public CreateArticleAction(final IDocGeneratorEditor editor) {
        this.editor = editor;
    }

    /**
     * The type code selects the article kind: 2 template, 3 redirect, 4 disambiguation, anything
     * else a plain article; redirectTo is only written into the file, and only for a redirect.
     */
    public void createArticle(final File file, final String name, final String redirectTo, final char type) {
        final RootDirectory rootDirectory = editor.getRootDirectory(file.getParentFile());
        final ArticlesModel model = editor.getArticlesModel();
        final EditorModel editorModel = editor.getEditorModel();
        try {
            writeFileContent(file, name, redirectTo, type);
            Article created = null;
            switch (type) {
                case 0:
                case 1:
                // Codes 0 and 1 and any unknown code all yield a plain article with an empty
                // category set.
                default: {
                    final XMLArticle xmlarticle = new XMLArticle(null, name, false, false);
                    xmlarticle.setCategories(new HashSet<>());
                    created = xmlarticle;
                    break;
                }
                case 3: {
                    created = new XMLRedirect(name, false);
                    break;
                }
                case 4: {
                    created = new XMLDisambArticle(name, false);
                    break;
                }
                // A template is a plain article flagged as a template, so it keeps the same empty
                // category set.
                case 2: {
                    final XMLArticle template = new XMLArticle(null, name, false, false);
                    template.setCategories(new HashSet<>());
                    template.setTemplate(true);
                    created = template;
                    break;
                }
            }
            created.setInputFile(file);
            created.setRoot(rootDirectory);
            // pack stays null when no root directory holds the file's parent, and the article is
            // then added with a null package.
            String pack = null;
            if (rootDirectory != null) {
                pack = rootDirectory.getPackage();
            }
            model.addArticle(created, pack);
            final EditorArticleObject treeObject = new EditorArticleObject(rootDirectory, created);
            final File parentFile = file.getParentFile();
            // The parent directory must already have a node in the editor model, because its child
            // count is read below to place the new node at the end.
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
     * Overwrites the file with an XML declaration and one root element per type code; a code
     * without a case here gets only the declaration line.
     */
    private void writeFileContent(final File file, final String name, final String redirectTo, final char type) throws IOException {
        try (final BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            writer.newLine();
            switch (type) {
                case 1: {
                    writer.write("<article desc=\"" + Utilities.getEscapedText(name) + "\">");
                    writer.newLine();
                    writer.write("</article>");
                    break;
                }
                // A redirect is a single self-closing element carrying both the escaped name and
                // the escaped target.
                case 3: {
                    writer.write("<redirect desc=\"" + Utilities.getEscapedText(name) + "\" redirectTo=\"" + Utilities.getEscapedText(redirectTo) + "\"/>");
                    break;
                }
                case 4: {
                    writer.write("<disambArticle desc=\"" + Utilities.getEscapedText(name) + "\">");
                    writer.newLine();
                    writer.write("</disambArticle>");
                    break;
                }
                case 2: {
                    writer.write("<template desc=\"" + Utilities.getEscapedText(name) + "\">");
                    writer.newLine();
                    writer.write("</template>");
                    break;
                }
            }
            // The try-with-resources block closes the writer even when a write throws, and the
            // IOException then reaches createArticle.
            writer.flush();
        }
    }
}
