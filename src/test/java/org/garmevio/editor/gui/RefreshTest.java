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
import java.io.IOException;
import java.util.List;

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

	private void open() {
		editor = new DocGeneratorEditor(List.of(dir), null);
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
	void refreshFolder() throws IOException {
		ProjectFixture.create(dir);
		new File(dir, "sub/deeper").mkdirs();
		ProjectFixture.xml(dir, "sub/deeper/deep.xml", "<article desc=\"Deep\"><p>deep</p></article>");
		ProjectFixture.xml(dir, "user.xml", "<article desc=\"User\"><p><ref desc=\"Common\"/></p></article>");
		open();
		EditorXMLTreeObject user = (EditorXMLTreeObject) editor.getTreeObject(new File(dir, "user.xml"));
		assertEquals(0, user.getState());
		DefaultMutableTreeNode deeper = node("sub/deeper"), photo = node("sub/photo.png"), reference = node("sub/reference.xml");

		ProjectFixture.xml(dir, "sub/added.xml", "<article desc=\"Added\"><p><ref desc=\"Reference\"/></p></article>");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "sub/added.png"));
		File common = new File(dir, "sub/common.xml");
		assertTrue(common.delete());
		File referenceFile = new File(dir, "sub/reference.xml");
		ProjectFixture.xml(dir, "sub/reference.xml", "<article desc=\"Reference\"><p>changed</p></article>");
		referenceFile.setLastModified(referenceFile.lastModified() + 10000);
		DefaultMutableTreeNode sub = refresh("sub");

		// in file order: added.png, added.xml, deeper, photo.png, reference.xml
		assertEquals(5, sub.getChildCount());
		assertSame(deeper, sub.getChildAt(2));
		assertEquals(1, deeper.getChildCount());
		assertSame(photo, sub.getChildAt(3));
		assertSame(reference, sub.getChildAt(4));
		EditorImageObject image = assertInstanceOf(EditorImageObject.class, child(sub, 0));
		assertEquals(new File(dir, "sub/added.png"), image.getFile());
		assertSame(icon(photo), icon(sub.getChildAt(0)));
		EditorArticleObject added = assertInstanceOf(EditorArticleObject.class, child(sub, 1));
		assertSame(added.getArticle(), editor.getArticlesModel().getArticle("Added"));
		assertSame(icon(reference), icon(sub.getChildAt(1)));
		assertNotSame(icon(node("index.xml")), icon(sub.getChildAt(1)));
		assertTrue(((EditorTreeObject) reference.getUserObject()).getDependencies().hasDependency('\u0001', added.getFile()));

		// the deleted file is gone from the tree and the models; its referencing article is red and names it
		assertNull(editor.getTreeObject(common));
		assertNull(editor.getArticlesModel().getArticle("Common"));
		assertEquals(1, user.getState());
		assertFalse(user.getDependencies().hasDependency('\u0002', common));
		assertTrue(errors(user).contains("common"), errors(user));
	}

	@Test
	void refreshKeepsOnlyKnownFiles() throws IOException {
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
