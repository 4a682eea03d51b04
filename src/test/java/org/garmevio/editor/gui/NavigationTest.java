/*
 * Tests navigation: following a link in the HTML preview, moving with the Back and Forward menu
 * items, and the bounded history that backs them. The first test opens the fixture project and
 * selects intro.xml. It takes from the preview document the anchor whose href ends in
 * reference.xml#opts, resolves it against the document base and fires it as an activated hyperlink
 * event. After each step assertAt checks the selected tree object and whether each item is
 * enabled. The second test drives EditorNavigationHistory directly, using articles built in
 * memory.
 */
package org.garmevio.editor.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.garmevio.editor.ProjectFixture;
import org.garmevio.editor.gui.history.EditorHistoryElement;
import org.garmevio.editor.gui.history.EditorNavigationHistory;
import org.garmevio.model.XMLArticle;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Links of the preview and Navigate > Back / Forward.
 */
public class NavigationTest {
	@TempDir
	File dir;

	private DocGeneratorEditor editor;
	private JTree tree;
	private JEditorPane preview;
	private JMenuItem back, forward;

	/**
	 * The selected node's user object is the tree object, the same object that getTreeObject
	 * returns for its file.
	 */
	private Object selectedObject() {
		return ((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).getUserObject();
	}

	private void assertAt(String path, boolean canGoBack, boolean canGoForward) {
		assertSame(editor.getTreeObject(new File(dir, path)), selectedObject(), path);
		assertEquals(canGoBack, back.isEnabled(), "back");
		assertEquals(canGoForward, forward.isEnabled(), "forward");
	}

	@Test
	public void linkThenBackAndForward() throws Exception {
		ProjectFixture.create(dir);
		editor = ProjectFixture.open(dir);
		tree = ProjectFixture.find(editor.getFrame(), "projectTree", JTree.class);
		preview = ProjectFixture.find(editor.getFrame(), "htmlPreview", JEditorPane.class);
		back = ProjectFixture.find(editor.getFrame(), "back", JMenuItem.class);
		forward = ProjectFixture.find(editor.getFrame(), "forward", JMenuItem.class);
		Object intro = editor.getTreeObject(new File(dir, "intro.xml"));
		// Walks every node breadth first to find the one holding intro's tree object, since the
		// tree gives no lookup by object.
		Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (node.getUserObject() == intro) tree.setSelectionPath(new TreePath(node.getPath()));
		}
		// A selection made directly in the tree leaves the history empty, so both items are
		// disabled.
		assertAt("intro.xml", false, false);
		// the link "Reference" of the preview, as the pane resolves it
		HTMLDocument doc = (HTMLDocument) preview.getDocument();
		URL link = null;
		for (HTMLDocument.Iterator it = doc.getIterator(HTML.Tag.A); it.isValid(); it.next()) {
			String href = (String) it.getAttributes().getAttribute(HTML.Attribute.HREF);
			// The href is relative, so it is joined to the document base; the fixture's ref
			// Reference#Options leads to the title of reference.xml whose id is opts.
			if (href != null && href.endsWith("reference.xml#opts")) link = new URL(doc.getBase(), href);
		}
		assertNotNull(link, preview.getText());
		// Fires the event the pane would send on a click, without needing the link's position on
		// screen.
		preview.fireHyperlinkUpdate(new HyperlinkEvent(preview, HyperlinkEvent.EventType.ACTIVATED, link));
		assertAt("sub/reference.xml", true, false);
		assertTrue(preview.getText().contains("Options"), preview.getText());
		back.doClick();
		// Going back leaves reference.xml ahead, which enables Forward and, at the first page,
		// disables Back.
		assertAt("intro.xml", false, true);
		forward.doClick();
		assertAt("sub/reference.xml", true, false);
		back.doClick();
		assertAt("intro.xml", false, true);
	}

	@Test
	public void historyKeepsTheLatestPagesWhenFull() {
		EditorNavigationHistory history = new EditorNavigationHistory();
		XMLArticle a = new XMLArticle(null, "A", false, false), b = new XMLArticle(null, "B", false, false),
				c = new XMLArticle(null, "C", false, false), d = new XMLArticle(null, "D", false, false);
		// An empty history has nothing to give in either direction.
		assertNull(history.back(d));
		assertNull(history.forward());
		history.setMaxSize(2);
		history.visit(a);
		// b is stored with the anchor "x", which comes back below when b is returned.
		history.visit(b, "x");
		history.visit(c);
		// at d: the oldest page (a) is dropped, not the page just left (c)
		EditorHistoryElement element = history.back(d);
		assertSame(c, element.getArticle());
		assertEquals(2, history.getCurrentSize());
		// back takes the page being left, here c, which forward then returns.
		element = history.back(c);
		assertSame(b, element.getArticle());
		assertEquals("x", element.getAnchor());
		assertSame(c, history.forward().getArticle());
	}
}
