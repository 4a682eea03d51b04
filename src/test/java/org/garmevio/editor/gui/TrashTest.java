package org.garmevio.editor.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.garmevio.editor.ProjectFixture;
import org.garmevio.editor.gui.trash.TrashDialog;
import org.garmevio.editor.gui.trash.TrashManager;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Edit > Trash, then what the trash dialog does: restore, delete, empty.
 */
class TrashTest {
	@TempDir
	File dir;
	private DocGeneratorEditor editor;
	private TrashManager manager;
	private JMenuItem showTrash;

	private void open() throws Exception {
		editor = ProjectFixture.open(dir);
		// the window's own trash, which Show Trash hands to TrashDialog
		Field field = DocGeneratorEditor.class.getDeclaredField("trashManager");
		field.setAccessible(true);
		manager = (TrashManager) field.get(editor);
		showTrash = ProjectFixture.find(editor.getFrame(), "showTrash", JMenuItem.class);
	}

	private File file(String path) {
		return new File(dir, path);
	}

	private DefaultMutableTreeNode node(String path) {
		return editor.getEditorModel().getNode(editor.getTreeObject(file(path)));
	}

	/** Selects the file's node and clicks Edit > Trash. */
	private void trash(String path) {
		trash(node(path));
		assertFalse(file(path).exists());
		assertNull(editor.getTreeObject(file(path)));
	}

	private void trash(TreeNode node) {
		click(node, "trash");
	}

	/** Selects the node and clicks the menu item. */
	private void click(TreeNode node, String item) {
		ProjectFixture.find(editor.getFrame(), "projectTree", JTree.class).setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
		ProjectFixture.find(editor.getFrame(), item, JMenuItem.class).doClick();
	}

	private String errors(EditorTreeObject o) {
		StringBuilder buf = new StringBuilder();
		editor.getErrorsManager().getErrors(o).forEach(e -> buf.append(e.getSAXParseException().getMessage()).append('\n'));
		return buf.toString();
	}

	@Test
	void trashAndRestoreArticle() throws Exception {
		ProjectFixture.create(dir);
		open();
		File reference = file("sub/reference.xml"), disamb = file("disamb.xml");
		List<String> text = Files.readAllLines(reference.toPath());
		EditorXMLTreeObject referenceObject = (EditorXMLTreeObject) editor.getTreeObject(reference);
		DefaultMutableTreeNode node = node("sub/reference.xml");
		TreeNode parent = node.getParent();
		int index = parent.getIndex(node);
		EditorXMLTreeObject referencing = (EditorXMLTreeObject) editor.getTreeObject(disamb);
		assertEquals(0, referencing.getState());
		assertTrue(referencing.getDependencies().hasDependency('\u0002', reference));
		assertFalse(showTrash.isEnabled());

		trash("sub/reference.xml");
		assertNull(node.getParent());
		assertNull(editor.getArticlesModel().getArticle("Reference"));
		assertEquals(1, referencing.getState());
		assertFalse(referencing.getDependencies().hasDependency('\u0002', reference));
		assertTrue(errors(referencing).contains("reference"), errors(referencing));
		assertTrue(showTrash.isEnabled());
		assertEquals(1, manager.getTrashContent().size());

		assertNotNull(manager.restore(0));
		assertEquals(text, Files.readAllLines(reference.toPath()));
		assertSame(referenceObject, editor.getTreeObject(reference));
		DefaultMutableTreeNode restored = editor.getEditorModel().getNode(referenceObject);
		assertSame(parent, restored.getParent());
		assertEquals(index, parent.getIndex(restored));
		assertSame(referenceObject.getRootElement(), editor.getArticlesModel().getArticle("Reference"));
		assertTrue(referencing.getDependencies().hasDependency('\u0002', reference));
		assertTrue(referenceObject.getDependencies().hasDependency('\u0001', disamb));
		assertFalse(showTrash.isEnabled());
	}

	@Test
	void restoreFollowsTrashedSiblingsDeleteAndEmpty() throws Exception {
		ProjectFixture.create(dir);
		open();
		// sub holds common.xml, photo.png, reference.xml: each is recorded after its former sibling
		trash("sub/reference.xml");
		trash("sub/photo.png");
		manager.restore(0);  // its sibling photo.png is in the trash: it goes after photo's sibling
		manager.restore(0);
		DefaultMutableTreeNode sub = node("sub");
		assertEquals(List.of(file("sub/common.xml"), file("sub/photo.png"), file("sub/reference.xml")),
				List.of(0, 1, 2).stream().map(i -> ((EditorTreeObject) ((DefaultMutableTreeNode) sub.getChildAt(i)).getUserObject()).getFile()).toList());
		assertEquals(30, ImageIO.read(file("sub/photo.png")).getWidth());
		assertTrue(editor.getTreeObject(file("sub/reference.xml")).getDependencies().hasDependency('\b', file("sub/photo.png")));

		// photo.png goes after common.xml, deleted then from the trash: photo cannot come back, and stays
		trash("sub/photo.png");
		trash("sub/common.xml");
		manager.delete(1);
		assertNull(manager.restore(0));
		assertEquals(1, manager.getTrashContent().size());
		assertFalse(file("sub/photo.png").exists());
		// in the dialog, the row right-clicked is restored, selected or not
		trash("template.xml");
		rightClick(1, "Restore");
		assertTrue(file("template.xml").exists());
		assertTrue(showTrash.isEnabled());
		manager.emptyTrash();
		assertTrue(manager.getTrashContent().isEmpty());
		assertFalse(showTrash.isEnabled());
		assertFalse(file("sub/photo.png").exists());
	}

	/** Opens the trash dialog's content in a window, right-clicks the row and clicks the item. */
	private void rightClick(int row, String item) {
		JDialog window = new JDialog();
		new TrashDialog(manager, editor) {
			{
				dialog = window;
				createPanel();
			}
		};
		window.pack();
		window.setVisible(true);
		JList<?> list = first(window, JList.class, null);
		Rectangle cell = list.getCellBounds(row, row);
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 1, cell.y + 1, 1, true, MouseEvent.BUTTON3));
		for (Window w : Window.getWindows()) {
			JMenuItem found = w.isShowing() ? first(w, JMenuItem.class, item) : null;
			if (found != null) found.doClick();
		}
		window.dispose();
	}

	private static <T extends Component> T first(Container container, Class<T> type, String text) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(((JMenuItem) c).getText()))) return type.cast(c);
			T found = c instanceof Container ? first((Container) c, type, text) : null;
			if (found != null) return found;
		}
		return null;
	}

	@Test
	void trashDefinitionsFiles() throws Exception {
		ProjectFixture.create(dir);
		for (String name : new String[] { "a", "b" }) {
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file("doc-files/" + name + ".png"));
		}
		ProjectFixture.xml(dir, "empty.xml", "<images>\n</images>");
		ProjectFixture.xml(dir, "pics.xml", "<images>\n  <image id=\"a\" url=\"doc-files/a.png\"/>\n"
				+ "  <image id=\"b\" url=\"doc-files/b.png\"/>\n</images>");
		ProjectFixture.xml(dir, "gallery.xml", "<article desc=\"Gallery\"><img id=\"a\"/><img id=\"b\"/></article>");
		open();
		// an empty definitions file
		trash("empty.xml");
		manager.restore(0);
		assertTrue(file("empty.xml").exists());
		assertNotNull(node("empty.xml").getParent());

		// a definitions file with two images, used by an article
		EditorTreeObject gallery = editor.getTreeObject(file("gallery.xml"));
		trash("pics.xml");
		assertNull(editor.getArticlesModel().getImage("a"));
		assertFalse(gallery.hasDependencies('\b'));
		manager.restore(0);
		assertEquals(2, node("pics.xml").getChildCount());
		assertNotNull(editor.getArticlesModel().getImage("b"));
		assertTrue(gallery.getDependencies().hasDependency('\b', file("doc-files/a.png")));
		assertTrue(gallery.getDependencies().hasDependency('\b', file("doc-files/b.png")));
	}

	/** Every node of the file in the tree holds the object registered for it. */
	private void assertOneObject(String path) {
		EditorTreeObject o = editor.getTreeObject(file(path));
		editor.getEditorModel().getNodes(file(path)).forEach(n -> assertSame(o, n.getUserObject()));
	}

	/**
	 * An image selected under its definitions file, and a resource: every node of the file goes, a file
	 * whose content the trash does not keep stays on the disk, and restore brings the nodes back, once,
	 * even when a node of the file came back meanwhile (by a save of its definitions file, by a refresh).
	 */
	@Test
	void trashImageAndResource() throws Exception {
		ProjectFixture.create(dir);
		open();
		DefaultMutableTreeNode docFiles = node("doc-files"), resources = node("resources.xml");
		trash(node("images.xml").getChildAt(0));
		assertFalse(file("doc-files/logo.png").exists());
		assertEquals(0, node("images.xml").getChildCount());
		assertEquals(1, docFiles.getChildCount());
		click(node("images.xml"), "save");
		assertEquals(1, node("images.xml").getChildCount());
		manager.restore(0);
		assertEquals(40, ImageIO.read(file("doc-files/logo.png")).getWidth());
		assertEquals(1, node("images.xml").getChildCount());
		assertEquals(2, docFiles.getChildCount());
		assertOneObject("doc-files/logo.png");
		assertTrue(editor.getTreeObject(file("intro.xml")).getDependencies().hasDependency('\b', file("doc-files/logo.png")));

		byte[] spec = Files.readAllBytes(file("doc-files/spec.pdf").toPath());
		trash(docFiles.getChildAt(1));
		assertNull(editor.getTreeObject(file("doc-files/spec.pdf")));
		assertEquals(0, resources.getChildCount());
		assertEquals(1, docFiles.getChildCount());
		click(docFiles, "refresh");
		assertEquals(2, docFiles.getChildCount());
		manager.restore(0);
		assertArrayEquals(spec, Files.readAllBytes(file("doc-files/spec.pdf").toPath()));
		assertEquals(1, resources.getChildCount());
		assertEquals(2, docFiles.getChildCount());
		assertOneObject("doc-files/spec.pdf");
		assertTrue(editor.getTreeObject(file("doc-files/spec.pdf")).getDependencies().hasDependency('\0', file("intro.xml")));
	}
}
