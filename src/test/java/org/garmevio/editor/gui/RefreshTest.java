package org.garmevio.editor.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.garmevio.editor.ProjectFixture;
import org.garmevio.editor.model.EditorArticleObject;
import org.garmevio.editor.model.EditorImageObject;
import org.garmevio.editor.model.EditorResourceObject;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File > Refresh on a folder (RefreshTreeAction) after files were added, changed and deleted outside the window.
 */
class RefreshTest {
	@TempDir
	File dir;
	private DocGeneratorEditor editor;
	private JTree tree;

	private void open() throws Exception {
		editor = ProjectFixture.open(dir);
		tree = ProjectFixture.find(editor.getFrame(), "projectTree", JTree.class);
	}

	private DefaultMutableTreeNode node(String path) {
		EditorTreeObject o = editor.getTreeObject(new File(dir, path));
		return o == null ? null : editor.getEditorModel().getNode(o);
	}

	/** Selects the folder and clicks File > Refresh; returns the folder's node. */
	private DefaultMutableTreeNode refresh(String folder) {
		DefaultMutableTreeNode node = node(folder);
		tree.setSelectionPath(new TreePath(node.getPath()));
		ProjectFixture.find(editor.getFrame(), "refresh", JMenuItem.class).doClick();
		return node;
	}

	private Object child(DefaultMutableTreeNode node, int i) {
		return ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject();
	}

	private Icon icon(Object node) {
		return ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, 0, false)).getIcon();
	}

	private String errors(EditorTreeObject o) {
		StringBuilder buf = new StringBuilder();
		editor.getErrorsManager().getErrors(o).forEach(e -> buf.append(e.getSAXParseException().getMessage()).append('\n'));
		return buf.toString();
	}

	@Test
	void refreshFolder() throws Exception {
		// the root folder holds package.xml: its object's file is the package file, not the folder
		ProjectFixture.create(dir);
		ProjectFixture.xml(dir, "gone.xml", "<article desc=\"Gone\"><p>gone</p></article>");
		ProjectFixture.xml(dir, "user.xml", "<article desc=\"User\"><p><ref desc=\"Gone\"/></p></article>");
		open();
		EditorXMLTreeObject user = (EditorXMLTreeObject) editor.getTreeObject(new File(dir, "user.xml"));
		assertEquals(0, user.getState());
		DefaultMutableTreeNode sub = node("sub"), photo = node("sub/photo.png"), reference = node("sub/reference.xml"), template = node("template.xml");
		int subChildren = sub.getChildCount();

		ProjectFixture.xml(dir, "added.xml", "<article desc=\"Added\"><p><ref desc=\"Reference\"/></p></article>");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "added.png"));
		File gone = new File(dir, "gone.xml");
		assertTrue(gone.delete());
		File templateFile = new File(dir, "template.xml");
		ProjectFixture.xml(dir, "template.xml", "<template desc=\"Template\"><p>changed</p></template>");
		templateFile.setLastModified(templateFile.lastModified() + 10000);
		DefaultMutableTreeNode root = refresh("");

		// the folder keeps its package, its subfolder and its changed file keep their nodes
		assertEquals("org.demo", root.getUserObject().toString());
		assertSame(root, sub.getParent());
		assertEquals(subChildren, sub.getChildCount());
		assertSame(root, template.getParent());
		assertInstanceOf(EditorImageObject.class, editor.getTreeObject(new File(dir, "added.png")));
		assertSame(root, node("added.png").getParent());
		assertSame(icon(photo), icon(node("added.png")));
		EditorArticleObject added = assertInstanceOf(EditorArticleObject.class, editor.getTreeObject(new File(dir, "added.xml")));
		assertSame(root, node("added.xml").getParent());
		assertSame(added.getArticle(), editor.getArticlesModel().getArticle("Added"));
		assertSame(icon(reference), icon(node("added.xml")));
		assertNotSame(icon(node("index.xml")), icon(node("added.xml")));
		assertTrue(((EditorTreeObject) reference.getUserObject()).getDependencies().hasDependency('\u0001', added.getFile()));

		// the deleted file is gone from the tree and the models; its referencing article is red and names it
		assertNull(editor.getTreeObject(gone));
		assertNull(editor.getArticlesModel().getArticle("Gone"));
		assertEquals(1, user.getState());
		assertFalse(user.getDependencies().hasDependency('\u0002', gone));
		assertTrue(errors(user).contains("gone"), errors(user));
	}

	@Test
	void refreshKeepsOnlyKnownFiles() throws Exception {
		ProjectFixture.create(dir);
		open();
		// in doc-files every file counts: images are images, the rest resources
		ProjectFixture.write(dir, "doc-files/notes.txt", "notes");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "doc-files/more.png"));
		DefaultMutableTreeNode docFiles = refresh("doc-files");
		assertEquals(4, docFiles.getChildCount());
		assertInstanceOf(EditorImageObject.class, editor.getTreeObject(new File(dir, "doc-files/more.png")));
		assertInstanceOf(EditorResourceObject.class, editor.getTreeObject(new File(dir, "doc-files/notes.txt")));

		// elsewhere: a text file and an XML file of no known kind get no node, a broken article gets a red one
		ProjectFixture.write(dir, "sub/notes.txt", "notes");
		ProjectFixture.xml(dir, "sub/unknown.xml", "<unknownRoot/>");
		ProjectFixture.xml(dir, "sub/bad.xml", "<article desc=\"Bad\"><p>open</article>");
		DefaultMutableTreeNode sub = refresh("sub");
		assertEquals(4, sub.getChildCount());
		assertNull(editor.getTreeObject(new File(dir, "sub/unknown.xml")));
		assertNull(editor.getTreeObject(new File(dir, "sub/notes.txt")));
		EditorXMLTreeObject bad = (EditorXMLTreeObject) child(sub, 0);
		assertEquals(new File(dir, "sub/bad.xml"), bad.getFile());
		assertEquals(2, bad.getState());
	}
}
