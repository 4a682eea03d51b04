/*
 * Tests creating each kind of project file the way the New File dialog does on OK, by calling the
 * Create*Action classes directly on a fresh copy of the fixture project. Before each test the
 * fixture is written into a JUnit temporary directory and the editor window is opened on it on the
 * event thread; after each test the frame is disposed. The helpers compute the target file with
 * EditorUtilities.getFile, look up a file's tree node and check that it sits under its directory's
 * node, render that node to read its icon, and select it so that the save and trash menu items act
 * on it. The assertions then compare the written text, the project tree and the ArticlesModel.
 */
package org.garmevio.editor.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.garmevio.editor.ProjectFixture;
import org.garmevio.editor.gui.actions.CreateArticleAction;
import org.garmevio.editor.gui.actions.CreateElementsDefinitionFileAction;
import org.garmevio.editor.gui.actions.CreateIndexAction;
import org.garmevio.editor.gui.actions.CreateInfoboxDefinitionAction;
import org.garmevio.editor.gui.actions.CreateMenusAction;
import org.garmevio.editor.gui.search.SearchAction;
import org.garmevio.editor.gui.search.SearchOptions;
import org.garmevio.editor.model.EditorArticleObject;
import org.garmevio.editor.model.EditorImagesDefObject;
import org.garmevio.editor.model.EditorMenusObject;
import org.garmevio.editor.model.EditorResourcesDefObject;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.garmevio.editor.utils.EditorUtilities;
import org.garmevio.model.Article;
import org.garmevio.model.XMLArticle;
import org.garmevio.model.XMLDisambArticle;
import org.garmevio.model.XMLParentArticle;
import org.garmevio.model.XMLRedirect;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.InfoboxDefinition;
import org.jeditor.gui.JEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File > New ...: what NewFileDialog does on OK (file name from EditorUtilities.getFile, then the
 * Create*Action of the kind) on the fixture project, without opening the modal dialog.
 */
public class CreateFilesTest {
	/**
	 * A new directory is made for each test, so names created by one test never make getFile pick
	 * a numbered name in another.
	 */
	@TempDir
	File dir;
	private DocGeneratorEditor editor;
	/**
	 * Set once in open and read after each action, so the assertions see what the actions added to
	 * the editor's model.
	 */
	private ArticlesModel model;

	@BeforeEach
	void open() throws Exception {
		// The fixture must be written before the editor is opened, because the window is built on
		// the directory's content.
		ProjectFixture.create(dir);
		editor = ProjectFixture.open(dir);
		model = editor.getArticlesModel();
	}

	@AfterEach
	void close() {
		// Releases the window that this test opened.
		editor.getFrame().dispose();
	}

	/** The file the dialog gives to the action: the name's file in the directory, as NewFileDialog names it. */
	private File fileFor(String name, String subDir) {
		// subDir is relative to the project root, and null means the root itself; 64 is the length
		// at which getFile cuts the name, as fileNames shows with a limit of 3.
		return EditorUtilities.getFile(name, subDir == null ? dir : new File(dir, subDir), 64);
	}

	private String text(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private <T extends java.awt.Component> T find(String name, Class<T> type) {
		return ProjectFixture.find(editor.getFrame(), name, type);
	}

	/** Checks that the file has a node under its directory's node, and returns that node. */
	private DefaultMutableTreeNode node(File file) {
		// getNode gives null for a file that has no node, so the assertNotNull below names the
		// missing file instead of failing later.
		DefaultMutableTreeNode node = editor.getEditorModel().getNode(file);
		assertNotNull(node, file.getName());
		// Checks that the new node was inserted under its own directory's node, for example sub's
		// node for sub/NewPage.xml, and not elsewhere in the tree.
		assertSame(editor.getEditorModel().getNode(file.getParentFile()), node.getParent());
		return node;
	}

	/** The icon the project tree draws for the node of the file. */
	private Icon icon(File file) {
		JTree tree = find("projectTree", JTree.class);
		// Renders the node unselected, collapsed, as a leaf in row 0 without focus; comparing the
		// icon by identity with that of a fixture file of the same kind shows that the renderer
		// recognised the new file's kind.
		return ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node(file), false, false, true, 0, false)).getIcon();
	}

	private void select(File file) {
		// Selecting through the tree makes the file the target of the save and trash items and
		// loads it into the text editor and the preview, which the tests below rely on.
		find("projectTree", JTree.class).setSelectionPath(new TreePath(node(file).getPath()));
	}

	/** Each article type: file written, node in the tree with the article icon, object in the model. */
	@Test
	void createArticlesOfEachType() throws IOException {
		File page = fileFor("New Page", "sub");
		// The char picks the kind, as the assertions show: 1 writes article, 2 template, 3
		// redirect with the third argument as redirectTo, and 4 disambArticle.
		new CreateArticleAction(editor).createArticle(page, "New Page", "", (char) 1);
		// "New Page" in sub becomes sub/NewPage.xml: the space is dropped and the letter after it
		// is kept in upper case.
		assertEquals(new File(dir, "sub/NewPage.xml"), page);
		assertTrue(text(page).contains("<article desc=\"New Page\">"));
		Article article = model.getArticle("New Page");
		assertEquals(page, article.getInputFile());
		// The node wraps the same Article instance that the model holds, not a second object
		// parsed on its own.
		assertSame(article, ((EditorArticleObject) node(page).getUserObject()).getArticle());
		assertEquals("New Page", node(page).toString());
		assertSame(icon(new File(dir, "intro.xml")), icon(page));

		File redirect = fileFor("Go Intro", null);
		new CreateArticleAction(editor).createArticle(redirect, "Go Intro", "Introduction", (char) 3);
		assertTrue(text(redirect).contains("<redirect desc=\"Go Intro\" redirectTo=\"Introduction\"/>"));
		assertTrue(model.getArticle("Go Intro") instanceof XMLRedirect);
		File disamb = fileFor("Many", null);
		new CreateArticleAction(editor).createArticle(disamb, "Many", "", (char) 4);
		assertTrue(text(disamb).contains("<disambArticle desc=\"Many\">"));
		assertTrue(model.getArticle("Many") instanceof XMLDisambArticle);
		File template = fileFor("My Template", null);
		new CreateArticleAction(editor).createArticle(template, "My Template", "", (char) 2);
		assertTrue(text(template).contains("<template desc=\"My Template\">"));
		for (File f : List.of(redirect, disamb, template)) assertNotNull(node(f));
		// XML's special characters in a name are escaped: the file reads again on save
		File qa = fileFor("Q&A <1>", null);
		new CreateArticleAction(editor).createArticle(qa, "Q&A <1>", "", (char) 1);
		// Save writes the text editor's content and parses it again; a bare & or < inside the desc
		// attribute would not be well-formed XML and would give errors for this object.
		select(qa);
		find("save", JMenuItem.class).doClick();
		assertFalse(editor.getErrorsManager().hasErrors(editor.getTreeObject(qa)));
		assertEquals(qa, model.getArticle("Q&A <1>").getInputFile());

		File index = fileFor("Sub Index", "sub");
		// An index takes the article it refers to instead of a description.
		new CreateIndexAction(editor).createArticle(index, "Reference");
		assertTrue(text(index).contains("<index referTo=\"Reference\">"));
		assertTrue(((EditorArticleObject) node(index).getUserObject()).getArticle().isIndex());
		// isIndex and the icon of the fixture's index.xml show that the file is handled as an
		// index and not as a plain article.
		assertSame(icon(new File(dir, "index.xml")), icon(index));
	}

	/** A new article can be previewed, found by the popup search and referenced by a saved article. */
	@Test
	void newArticleIsUsableAtOnce() throws IOException {
		File page = fileFor("New Page", "sub");
		new CreateArticleAction(editor).createArticle(page, "New Page", "", (char) 1);
		Article article = model.getArticle("New Page");

		select(page);
		// Selection alone loads the file text into the text editor and its rendering into the
		// preview, without any save.
		assertTrue(find("textEditor", JEditor.class).getText().contains("<article desc=\"New Page\">"));
		assertTrue(find("htmlPreview", JEditorPane.class).getText().contains("New Page"));

		SearchOptions options = new SearchOptions();
		// No fixture article starts with "New", so the pattern must match the new article alone.
		options.searchString = "New*";
		SearchAction search = new SearchAction(model, options);
		search.runSearch(null);
		assertEquals(List.of(article), search.getSearchResults());

		File common = new File(dir, "sub/common.xml");
		select(common);
		// Replaces Common's text with one that references the new article; the save then parses it
		// and resolves that reference.
		find("textEditor", JEditor.class).setText("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<article desc=\"Common\"><p>See <ref desc=\"New Page\"/>.</p></article>\n");
		find("save", JMenuItem.class).doClick();
		// After the save the tree object holds the newly parsed root element; its first reference
		// must resolve to the very Article created above.
		XMLParentArticle saved = (XMLParentArticle) ((EditorXMLTreeObject) editor.getTreeObject(common)).getRootElement();
		assertSame(article, saved.getReferences().get(0).getArticle());
		assertFalse(editor.getErrorsManager().hasErrors(editor.getTreeObject(common)));
		// "Referenced by articles" of the new article
		assertTrue(editor.getTreeObject(page).getDependencies().hasDependency('\1', common));
	}

	/**
	 * Infobox definition and menus (the two mends: the model object gets the new file), images and
	 * resources definitions: file, node, model; the new nodes open and can be trashed.
	 */
	@Test
	void createDefinitionsAndMenus() throws IOException {
		File infobox = fileFor("Place Box", null);
		// "Place Box" gives PlaceBox.xml in the root, while the model stores the definition under
		// its id, Place.
		new CreateInfoboxDefinitionAction(editor).createInfoboxDefinition(infobox, "Place");
		assertTrue(text(infobox).contains("<infoboxDefinition id=\"Place\">"));
		InfoboxDefinition def = model.getInfobox("Place");
		assertEquals(infobox, def.getInputFile());
		assertSame(def, ((EditorXMLTreeObject) node(infobox).getUserObject()).getRootElement());
		assertEquals("Place", node(infobox).toString());
		assertSame(icon(new File(dir, "person.xml")), icon(infobox));

		File oldMenus = new File(dir, "menus.xml");
		File menus = fileFor("Side Menu", null);
		// The model has one menus object, whose file becomes the new file, while the existing
		// menus.xml node keeps its own tree object and file.
		new CreateMenusAction(editor).createMenus(menus);
		assertTrue(text(menus).contains("<leftMenu>"));
		assertEquals(menus, model.getMenus().getFile());
		assertSame(model.getMenus(), ((EditorMenusObject) node(menus).getUserObject()).getRootElement());
		// A menus node is labelled with its file name, whereas the infobox node above shows its
		// id.
		assertEquals("SideMenu.xml", node(menus).toString());
		assertSame(icon(oldMenus), icon(menus));
		// the node of the existing menus file keeps its file
		assertEquals(oldMenus, editor.getTreeObject(oldMenus).getFile());
		assertEquals("menus.xml", node(oldMenus).toString());

		File images = fileFor("More Images", "sub");
		// true writes an images definitions file and false a resources one.
		new CreateElementsDefinitionFileAction(editor).createElementsDefinitionFile(images, true);
		assertTrue(text(images).contains("<images>"));
		assertTrue(node(images).getUserObject() instanceof EditorImagesDefObject);
		File resources = fileFor("More Resources", "sub");
		new CreateElementsDefinitionFileAction(editor).createElementsDefinitionFile(resources, false);
		assertTrue(text(resources).contains("<resources>"));
		assertTrue(node(resources).getUserObject() instanceof EditorResourcesDefObject);

		JMenuItem trash = find("trash", JMenuItem.class);
		for (File file : List.of(infobox, menus)) {
			select(file);
			// The text editor shows exactly the file as written, so the new nodes open like nodes
			// loaded at start.
			assertEquals(text(file), find("textEditor", JEditor.class).getText());
			assertTrue(trash.isEnabled(), file.getName());
			// Trash deletes the file and removes its node; the asserts after the loop show that
			// the infobox leaves the model while the older menus.xml stays on disk.
			trash.doClick();
			assertFalse(file.exists(), file.getName());
			assertNull(editor.getEditorModel().getNode(file), file.getName());
		}
		assertNull(model.getInfobox("Place"));
		assertTrue(oldMenus.exists());
	}

	/** File names: spaces give camel case, other characters than '!'..'~' are dropped, the name is cut at the limit, a taken name gets _1, _2. */
	@Test
	void fileNames() throws IOException {
		// Leading, trailing and doubled spaces go, each word after a space is capitalised, and é,
		// outside '!'..'~', is dropped: "my new page" gives myNewPage.xml.
		assertEquals(new File(dir, "myNewPage.xml"), EditorUtilities.getFile("  my new  page é ", dir, 64));
		assertEquals(new File(dir, "abc.xml"), EditorUtilities.getFile("abcdef", dir, 3));
		// The fixture already has intro.xml, so the first free name is intro_1.xml.
		assertEquals(new File(dir, "intro_1.xml"), EditorUtilities.getFile("intro", dir, 64));
		ProjectFixture.xml(dir, "intro_1.xml", "<article desc=\"I1\"/>");
		ProjectFixture.write(dir, "intro_2.txt", "not xml");
		// Only taken .xml names count: intro_2.txt exists, yet intro_2.xml is returned.
		assertEquals(new File(dir, "intro_2.xml"), EditorUtilities.getFile("intro", dir, 64));

		new CreateArticleAction(editor).createArticle(fileFor("Twice", null), "Twice", "", (char) 1);
		// fileFor runs after the first article is written, so the second call finds Twice.xml
		// taken and writes Twice_1.xml.
		new CreateArticleAction(editor).createArticle(fileFor("Twice", null), "Twice", "", (char) 1);
		assertTrue(new File(dir, "Twice.xml").isFile());
		assertTrue(new File(dir, "Twice_1.xml").isFile());
		// Covers the two fixture articles named Twice and the two created here, each of which must
		// report its name as taken.
		for (Article a : model.getArticles()) if (a.getDescription().equals("Twice")) assertTrue(a.articleNameAlreadyTaken());
	}
}
