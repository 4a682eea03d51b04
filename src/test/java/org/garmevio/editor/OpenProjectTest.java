package org.garmevio.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.garmevio.editor.gui.DocGeneratorEditor;
import org.garmevio.editor.gui.EditorMessageArea;
import org.garmevio.editor.model.EditorPackageObject;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Opening a documentation project: the window's own parse builds the tree, the states and the messages.
 */
public class OpenProjectTest {
	@TempDir
	File dir;

	/**
	 * Every node as "path of file names in the tree" -> "icon [B(old)] [R(ed)]", as the window's renderer draws it.
	 */
	private static Map<String, String> render(JTree tree) {
		Map<String, String> cells = new TreeMap<>();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (Object o : Collections.list(root.preorderEnumeration())) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) o;
			StringBuilder key = new StringBuilder();
			for (Object n : node.getUserObjectPath()) {
				if (n != root.getUserObject()) key.append(key.length() == 0 ? "" : "/").append(((EditorTreeObject) n).getFile().getName());
			}
			JLabel label = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, node.isLeaf(), 0, false);
			String icon = ((ImageIcon) label.getIcon()).getDescription();
			cells.put(key.toString(), icon.substring(icon.lastIndexOf('/') + 1) + (label.getFont().isBold() ? " B" : "")
					+ (Color.RED.equals(label.getForeground()) ? " R" : ""));
		}
		return cells;
	}

	private static String messages(DocGeneratorEditor editor) throws Exception {
		SwingUtilities.invokeAndWait(() -> { });
		EditorMessageArea area = ProjectFixture.find(editor.getFrame(), "messageArea", EditorMessageArea.class);
		return ((JTextArea) area.getViewport().getView()).getText();
	}

	@Test
	public void openProjectShowsEveryFileWithItsStateAndMessages() throws Exception {
		ProjectFixture.create(dir);
		// an image whose name has a dot before its extension
		ProjectFixture.write(dir, "doc-files/logo.2024.png", "");
		DocGeneratorEditor editor = ProjectFixture.open(dir);
		Map<String, String> expected = new TreeMap<>(Map.ofEntries(Map.entry("", "package.gif"),
				Map.entry("broken.xml", "article.png B R"), Map.entry("invalid.xml", "article.png R"),
				Map.entry("dup1.xml", "article.png B"), Map.entry("dup2.xml", "article.png B"),
				Map.entry("intro.xml", "article.png R"), Map.entry("redirect.xml", "article.png"),
				Map.entry("disamb.xml", "article.png"), Map.entry("template.xml", "article.png"),
				Map.entry("index.xml", "home-icon.png"), Map.entry("fallback.xml", "fallback.png"),
				Map.entry("person.xml", "infobox.png"), Map.entry("menus.xml", "menu.png"),
				Map.entry("header.xml", "footer.png"), Map.entry("footer.xml", "footer.png"),
				Map.entry("categories.xml", "category.png"), Map.entry("dictionary.xml", "dico.png"),
				Map.entry("images.xml", "imagesFile.png"), Map.entry("images.xml/logo.png", "image.png"),
				Map.entry("resources.xml", "resourcesFile.png"), Map.entry("resources.xml/spec.pdf", "resources.gif"),
				Map.entry("doc-files", "docfiles.png"), Map.entry("doc-files/logo.png", "image.png"), Map.entry("doc-files/logo.2024.png", "image.png"),
				Map.entry("doc-files/spec.pdf", "resources.gif"), Map.entry("sub", "directory.png"),
				Map.entry("sub/common.xml", "article.png"), Map.entry("sub/photo.png", "image.png"),
				Map.entry("sub/reference.xml", "article.png")));
		JTree tree = ProjectFixture.find(editor.getFrame(), "projectTree", JTree.class);
		assertEquals(expected, render(tree));
		assertEquals("org.demo", tree.getModel().getRoot().toString());

		assertEquals('\u0002', ((EditorXMLTreeObject) editor.getTreeObject(new File(dir, "broken.xml"))).getState());
		assertEquals('\u0001', ((EditorXMLTreeObject) editor.getTreeObject(new File(dir, "invalid.xml"))).getState());
		assertEquals('\u0000', ((EditorXMLTreeObject) editor.getTreeObject(new File(dir, "dup1.xml"))).getState());
		String text = messages(editor);
		assertTrue(text.contains("FATAL broken.xml:2: "), text);
		assertTrue(text.contains("ERROR invalid.xml:2: "), text);
		assertTrue(text.contains("ERROR intro.xml: ") && text.contains("Nowhere"), text);
		assertEquals(3, text.split("\n").length, text);
	}

	/**
	 * A root without a valid package: the broken package file gets its own red bold node, the root its root icon;
	 * a file with an unknown root element gets no node but its message.
	 */
	@Test
	public void brokenPackageAndUnknownFile() throws Exception {
		ProjectFixture.xml(dir, "package.xml", "<package name=\"org.demo\">");
		ProjectFixture.xml(dir, "other.xml", "<other/>");
		ProjectFixture.xml(dir, "a.xml", "<article desc=\"A\"/>");
		DocGeneratorEditor editor = ProjectFixture.open(dir);
		JTree tree = ProjectFixture.find(editor.getFrame(), "projectTree", JTree.class);
		assertEquals(Map.of("", "root.png", "package.xml", "package.gif B R", "a.xml", "article.png"), render(tree));
		assertTrue(editor.getTreeObject(new File(dir, "package.xml")) instanceof EditorPackageObject);
		String text = messages(editor);
		assertTrue(text.contains("FATAL package.xml:3: ") && text.contains("ERROR other.xml:2: "), text);
	}
}
