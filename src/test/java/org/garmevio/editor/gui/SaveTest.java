package org.garmevio.editor.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.garmevio.editor.ProjectFixture;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.jeditor.gui.JEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;

/**
 * File > Save of the main window: the file is written and parsed again, its tree object, dependencies
 * and errors are replaced.
 */
public class SaveTest {
	@TempDir
	File dir;
	private DocGeneratorEditor editor;

	@BeforeEach
	void open() throws Exception {
		ProjectFixture.create(dir);
		// a file of doc-files that no definition names yet
		ProjectFixture.write(dir, "doc-files/guide.pdf", "%PDF-1.4\n%%EOF\n");
		editor = ProjectFixture.open(dir);
	}

	@AfterEach
	void close() {
		editor.getFrame().dispose();
	}

	private <T extends java.awt.Component> T find(String name, Class<T> type) {
		return ProjectFixture.find(editor.getFrame(), name, type);
	}

	private EditorTreeObject object(String path) {
		return editor.getTreeObject(new File(dir, path));
	}

	/**
	 * Selects the node of the file; returns the dependencies list as shown, "Title: file name" per object.
	 */
	private List<String> select(String path) {
		DefaultMutableTreeNode node = editor.getEditorModel().getNode(new File(dir, path));
		find("projectTree", JTree.class).setSelectionPath(new TreePath(node.getPath()));
		ListModel<?> model = find("dependenciesList", JList.class).getModel();
		List<String> shown = new ArrayList<>();
		String title = null;
		for (int i = 0; i < model.getSize(); i++) {
			Object o = model.getElementAt(i);
			if (o instanceof EditorTreeObject) shown.add(title + ": " + ((EditorTreeObject) o).getFileName());
			else title = o.toString();
		}
		return shown;
	}

	/**
	 * Selects the file, puts the text in the text editor and clicks File > Save.
	 */
	private EditorXMLTreeObject save(String path, String text) {
		select(path);
		find("textEditor", JEditor.class).setText("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + text + "\n");
		find("save", JMenuItem.class).doClick();
		return (EditorXMLTreeObject) object(path);
	}

	private List<String> errors(String path) {
		return editor.getErrorsManager().getErrors(object(path)).stream()
				.map(e -> e.getSAXParseException().getMessage()).collect(Collectors.toList());
	}

	@Test
	void savedArticleUpdatesDependenciesAndErrors() throws Exception {
		save("sub/common.xml", "<article desc=\"Common\">\n<p>See <ref desc=\"Reference\"/>.</p>\n</article>");
		assertTrue(new String(Files.readAllBytes(new File(dir, "sub/common.xml").toPath()), "UTF-8").contains("<ref desc=\"Reference\"/>"));
		assertTrue(select("sub/common.xml").containsAll(List.of("Referenced articles: reference.xml", "Including articles: intro.xml")));
		assertTrue(select("sub/reference.xml").contains("Referenced by articles: common.xml"));

		EditorXMLTreeObject broken = save("sub/common.xml", "<article desc=\"Common\">\n<p>not closed</article>");
		assertEquals(2, broken.getState());
		assertTrue(editor.getErrorsManager().hasErrors(broken));
		EditorXMLTreeObject invalid = save("sub/common.xml", "<article desc=\"Common\">\n<bad/></article>");
		assertEquals(1, invalid.getState());
		List<ExceptionResult> errors = editor.getErrorsManager().getErrors(invalid);
		assertEquals(3, errors.get(0).getSAXParseException().getLineNumber());
		assertTrue(find("errors", JMenuItem.class).isEnabled());
		SwingUtilities.invokeAndWait(() -> { });
		JTextArea messages = (JTextArea) find("messageArea", EditorMessageArea.class).getViewport().getView();
		assertTrue(messages.getText().contains("ERROR common.xml:3: "), messages.getText());

		EditorXMLTreeObject fixed = save("sub/common.xml", "<article desc=\"Common\"><p>Fine.</p></article>");
		assertEquals(0, fixed.getState());
		assertFalse(editor.getErrorsManager().hasErrors(fixed));
		assertFalse(find("errors", JMenuItem.class).isEnabled());
		assertFalse(select("sub/reference.xml").contains("Referenced by articles: common.xml"));
	}

	/**
	 * replaceFrom: links that a save removes entirely are dropped on the other side too, and the
	 * articles that referenced a renamed article are marked invalid.
	 */
	@Test
	void savesDropTheLinksTheyRemove() {
		save("intro.xml", "<article desc=\"Introduction\"><p>Nothing.</p></article>");
		assertFalse(select("sub/reference.xml").contains("Referenced by articles: intro.xml"));
		assertFalse(select("sub/common.xml").contains("Including articles: intro.xml"));
		List<String> intro = select("intro.xml");
		assertTrue(intro.containsAll(List.of("Referenced by articles: reference.xml", "Menus: menus.xml")), intro.toString());

		save("sub/reference.xml", "<article desc=\"Renamed\"><p><ref desc=\"Introduction\"/></p></article>");
		assertFalse(select("disamb.xml").contains("Referenced articles: reference.xml"));
		assertEquals(1, ((EditorXMLTreeObject) object("disamb.xml")).getState());
	}

	/**
	 * replaceFrom: menus saved without an article leave it; an article renamed leaves the menus (marked
	 * invalid) and the article including it.
	 */
	@Test
	void menusAndRenamesDropTheLinksTheyLose() {
		save("menus.xml", "<leftMenu><menu desc=\"Common\"/></leftMenu>");
		assertFalse(select("intro.xml").contains("Menus: menus.xml"));
		save("sub/common.xml", "<article desc=\"Shared\"/>");
		assertFalse(select("menus.xml").contains("Referenced articles: common.xml"));
		assertEquals(1, ((EditorXMLTreeObject) object("menus.xml")).getState());
		assertFalse(select("intro.xml").contains("Included articles: common.xml"));
	}

	/**
	 * addError: an article whose image goes away (definition removed, image file trashed) gets the
	 * error in the ErrorsManager.
	 */
	@Test
	void articlesOfRemovedImagesGetAnError() {
		save("images.xml", "<images/>");
		assertTrue(errors("intro.xml").contains("The image logo used in the article intro is not defined"), errors("intro.xml").toString());
		assertEquals(1, ((EditorXMLTreeObject) object("intro.xml")).getState());

		select("sub/photo.png");
		find("trash", JMenuItem.class).doClick();
		assertFalse(new File(dir, "sub/photo.png").exists());
		assertTrue(errors("sub/reference.xml").contains("The image file sub/photo.png used in the article reference does not exist"),
				errors("sub/reference.xml").toString());
	}

	/**
	 * A resources definitions file saved again keeps the links of the resources it still defines;
	 * the articles of a resource it drops get an error.
	 */
	@Test
	void savedResourcesKeepOrDropTheirArticles() {
		// an article saved before the resource it uses is defined
		save("sub/common.xml", "<article desc=\"Common\"><p><resource id=\"guide\">Guide</resource></p></article>");
		save("resources.xml", "<resources><resource id=\"spec\" url=\"doc-files/spec.pdf\"/>"
				+ "<resource id=\"guide\" url=\"doc-files/guide.pdf\"/></resources>");
		assertEquals(2, editor.getEditorModel().getNode(new File(dir, "resources.xml")).getChildCount());
		EditorTreeObject spec = object("doc-files/spec.pdf");
		assertTrue(spec.getDependencies().hasDependency('\0', new File(dir, "intro.xml")));
		assertTrue(select("intro.xml").contains("Resources: spec.pdf"));
		assertTrue(select("sub/common.xml").contains("Resources: guide.pdf"));

		save("resources.xml", "<resources><resource id=\"guide\" url=\"doc-files/guide.pdf\"/></resources>");
		assertTrue(errors("intro.xml").contains("The resource spec used in the article intro is not defined"), errors("intro.xml").toString());
		assertFalse(select("intro.xml").contains("Resources: spec.pdf"));
	}

	/**
	 * An image added to an images definitions file is one object known to the model, as at start: the
	 * articles that use it, saved before or after, are linked with it both ways, and a refresh keeps it.
	 */
	@Test
	void newImageIsLinkedWithItsArticles() throws IOException {
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "doc-files/salt.png"));
		save("sub/common.xml", "<article desc=\"Common\"><img id=\"salt\"/></article>");
		save("images.xml", "<images><image id=\"logo\" url=\"doc-files/logo.png\"/><image id=\"salt\" url=\"doc-files/salt.png\"/></images>");
		save("dup1.xml", "<article desc=\"Twice\"><img id=\"salt\"/></article>");
		assertTrue(select("sub/common.xml").contains("Images: salt.png"));
		assertTrue(select("dup1.xml").contains("Images: salt.png"));
		EditorTreeObject salt = object("doc-files/salt.png");
		assertTrue(select("doc-files/salt.png").containsAll(List.of("Articles: common.xml", "Articles: dup1.xml")));

		select("doc-files");
		find("refresh", JMenuItem.class).doClick();
		assertSame(salt, object("doc-files/salt.png"));
		assertEquals(4, editor.getEditorModel().getNode(new File(dir, "doc-files")).getChildCount());
	}
}
