package org.garmevio.editor.gui.popups;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.garmevio.editor.ProjectFixture;
import org.garmevio.editor.gui.DocGeneratorEditor;
import org.garmevio.editor.gui.popups.model.PopupElementMenu;
import org.garmevio.editor.gui.popups.model.PopupElementProperty;
import org.garmevio.editor.gui.popups.model.PopupsMenusModel;
import org.garmevio.model.XMLArticle;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.parser.XMLFileParser;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The popup menus of the text editor: menus.xml parsed into the menus model, the elements built from
 * a menu's values, the items shown for a right click and the values the element dialog gathers.
 */
public class PopupMenusTest {
	@TempDir
	File dir;

	@BeforeAll
	static void parseMenus() {
		new PopupMenusParser().parseMenus();
	}

	/**
	 * Returns the menu with this title among the menus (and menu groups) of a kind of file.
	 */
	private static PopupElementMenu menu(short type, String title) {
		return find(PopupsMenusModel.getInstance().getElementMenus(type).getPopupElementMenus(),
				PopupsMenusModel.getInstance().getElementMenus(type).getMenuGroups(), title);
	}

	private static PopupElementMenu find(Map<String, List<PopupElementMenu>> menus, List<PopupsMenusModel.MenuGroup> groups, String title) {
		for (List<PopupElementMenu> list : menus.values()) {
			for (PopupElementMenu menu : list) if (menu.getTitle().equals(title)) return menu;
		}
		for (PopupsMenusModel.MenuGroup group : groups) {
			PopupElementMenu menu = find(group.getPopupElementMenus(), group.getMenuGroups(), title);
			if (menu != null) return menu;
		}
		return null;
	}

	private static String node(PopupElementMenu menu, Object... nameValues) {
		Map<String, Object> values = new LinkedHashMap<>();
		for (int i = 0; i < nameValues.length; i += 2) values.put((String) nameValues[i], nameValues[i + 1]);
		return new ElementEditorPopup(null, null).createNodeFromValues(menu, values).toString(2);
	}

	@Test
	void menuNodesValidateInAnArticle() throws Exception {
		String ref = node(menu((short) 0, "Add Reference"), "desc", "Reference#Options", "styleLighter", true, "styleBorder", true);
		assertEquals("<ref desc=\"Reference#Options\" style=\"border lighter\"/>", ref);
		String area = node(menu((short) 0, "Add Image map area"), "shape", "rect", "coords", "0,0,10,10", "desc", "Introduction");
		assertEquals("<area shape=\"rect\" coords=\"0,0,10,10\" desc=\"Introduction\"/>", area);
		String img = node(menu((short) 0, "Add Image"), "id", "logo", "align", "center", "width", "50%", "border", true,
				"borderType", "softShadow", "caption", "The logo");
		assertEquals("<img id=\"logo\" align=\"center\" width=\"50%\" border=\"true\" borderType=\"softShadow\" caption=\"The logo\"/>", img);
		String title = node(menu((short) 0, "Add Title"), "text", "Usage", "level", "2");
		String p = node(menu((short) 0, "Add Paragraph"), "text", "See also");
		assertEquals("<p>\nSee also\n</p>", p);
		String resource = node(menu((short) 0, "Add Resource"), "id", "spec", "text", "the spec");
		String include = node(menu((short) 0, "Add Include"), "desc", "Common");
		String infobox = node(menu((short) 0, "Add Infobox"), "id", "Person");
		String prop = node(menu((short) 0, "Add Infobox value"), "name", "born", "text", "1900");
		// inserted at carets as a user would: the inline ones in the paragraph, the area in an img
		String text = "<article desc=\"New\">" + title
				+ p.replace("\n</p>", " " + ref + " " + img + " " + resource + "\n</p>")
				+ img.replace("/>", ">" + area + "</img>") + include + infobox.replace("\n", "\n" + prop + "\n") + "</article>";
		File file = ProjectFixture.xml(dir, "new.xml", text);
		XMLFileParser parser = new XMLFileParser(new ArticlesModel());
		XMLArticle article = (XMLArticle) parser.parseXMLElement(new RootDirectory(dir), file);
		assertEquals(List.of(), parser.getExceptionResults());
		assertEquals(List.of(1, 2, 2, 1, 1, 1), List.of(article.getTitles().size(), article.getReferences().size(),
				article.getImages().size(), article.getResources().size(), article.getIncludes().size(), article.getInfoboxes().size()));
	}

	private static List<String> texts(Component[] items) {
		List<String> texts = new ArrayList<>();
		for (Component c : items) texts.add(c instanceof JMenuItem ? ((JMenuItem) c).getText() : "-");
		return texts;
	}

	private static List<String> texts(ElementEditorPopup popup, int index, String... path) {
		JMenu menu = (JMenu) popup.getComponent(index);
		for (String name : path) {
			for (Component c : menu.getMenuComponents()) if (name.equals(((JMenuItem) c).getText())) menu = (JMenu) c;
		}
		return texts(menu.getMenuComponents());
	}

	@Test
	void popupItemsFollowTheSelectionAndTheFileKind() throws Exception {
		ProjectFixture.create(dir);
		DocGeneratorEditor editor = ProjectFixture.open(dir);
		try {
			ElementEditorPopup popup = new ElementEditorPopup(editor.getArticlesModel(), editor.getEditorModel());
			popup.setSelectedObject(editor.getTreeObject(new File(dir, "intro.xml")));
			assertTrue(popup.createPopupItems(0, 0, 5, 5));
			assertEquals(List.of("Paste", "-", "Add"), texts(popup.getComponents()));
			assertEquals(List.of("Add Paragraph", "Add Title", "Inline", "Images", "Resources", "Others"), texts(popup, 2));
			assertEquals(List.of("Add Bold text", "Add Italic text", "Add Reference"), texts(popup, 2, "Inline"));
			// a selection is cut, copied or replaced by the menus included in replace only
			popup.removeAll();
			assertTrue(popup.createPopupItems(0, 0, 2, 7));
			assertEquals(List.of("Cut", "Copy", "Paste", "-", "Replace"), texts(popup.getComponents()));
			assertEquals(List.of("Add Paragraph", "Add Title", "Inline", "Resources", "Others"), texts(popup, 4));
			assertEquals(List.of("Add Bold text", "Add Italic text"), texts(popup, 4, "Inline"));
			assertEquals(List.of("Add Infobox value"), texts(popup, 4, "Others"));
			// definitions: only their own menu, no clipboard items
			popup.removeAll();
			popup.setSelectedObject(editor.getTreeObject(new File(dir, "images.xml")));
			assertTrue(popup.createPopupItems(0, 0, 5, 5));
			assertEquals(List.of("Add"), texts(popup.getComponents()));
			assertEquals(List.of("Add Image definition"), texts(popup, 0));
			// a selection there: nothing to replace, no popup
			popup.removeAll();
			assertFalse(popup.createPopupItems(0, 0, 2, 7));
			// a kind without menus shows no popup
			popup.removeAll();
			popup.setSelectedObject(editor.getTreeObject(new File(dir, "fallback.xml")));
			assertFalse(popup.createPopupItems(0, 0, 5, 5));
		} finally {
			editor.getFrame().dispose();
		}
	}

	/**
	 * Builds the element dialog's panel (not shown) in the window; returns the values it gathers.
	 */
	private static Map<String, Object> dialog(PopupElementMenu menu, String selection, JDialog window) {
		return new AddElementDialog(null, null, menu, null, selection) {
			{
				dialog = window;
				createPanel();
			}
		}.getPropertiesValues();
	}

	private static boolean mandatoryFilled(PopupElementMenu menu, Map<String, Object> values) throws Exception {
		Method check = ElementEditorPopup.class.getDeclaredMethod("checkMandatoryProperties", PopupElementMenu.class, Map.class);
		check.setAccessible(true);
		return (Boolean) check.invoke(new ElementEditorPopup(null, null), menu, values);
	}

	private static <T extends JComponent> T component(Container container, Class<T> type, String tooltip) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && tooltip.equals(((JComponent) c).getToolTipText())) return type.cast(c);
			T found = c instanceof Container ? component((Container) c, type, tooltip) : null;
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * Sets the size of an image in a new dialog (the unit first when percent), the width typed without
	 * Enter; returns the width value gathered.
	 */
	private static Object width(PopupElementMenu img, boolean percent, String width) {
		JDialog window = new JDialog();
		Map<String, Object> values = dialog(img, "", window);
		if (percent) component(window, JComboBox.class, "Choose it before the width and height").setSelectedIndex(1);
		component(window, JTextField.class, "A number").setText(width);
		window.dispose();
		return values.get("width");
	}

	@Test
	void dialogValuesFollowTheMandatoryReplaceAndSizeRules() throws Exception {
		// a reference whose article was not searched, a definition without id: nothing is inserted
		PopupElementMenu ref = menu((short) 0, "Add Reference");
		assertFalse(mandatoryFilled(ref, dialog(ref, "", new JDialog())));
		PopupElementMenu definition = menu((short) 4, "Add Resource definition");
		assertFalse(mandatoryFilled(definition, dialog(definition, "", new JDialog())));
		// Replace: the selection fills the property used in replace
		PopupElementMenu bold = menu((short) 0, "Add Bold text");
		Map<String, Object> values = dialog(bold, "also", new JDialog());
		assertTrue(mandatoryFilled(bold, values));
		assertEquals("<b>also</b>", new ElementEditorPopup(null, null).createNodeFromValues(bold, values).toString(2));
		// a forced default is given without a choice
		assertEquals("rect", dialog(menu((short) 0, "Add Image map area"), "", new JDialog()).get("shape"));
		// the unit adapts the width; a new dialog starts in pixels again; 0 is refused
		PopupElementMenu img = menu((short) 0, "Add Image");
		assertEquals("50%", width(img, true, "50"));
		assertEquals("30", width(img, false, "30"));
		assertNull(width(img, false, "0"));
	}

	@Test
	void dialogValuesGoBackToTheDefault() {
		// a box ticked then unticked, a unit chosen then chosen back, a number moved then moved back
		JDialog window = new JDialog();
		Map<String, Object> values = dialog(menu((short) 0, "Add Image"), "", window);
		JCheckBox floating = component(window, JCheckBox.class, "The text flows around the image");
		floating.doClick();
		floating.doClick();
		JComboBox<?> unit = component(window, JComboBox.class, "Choose it before the width and height");
		unit.setSelectedIndex(1);
		unit.setSelectedIndex(0);
		PopupElementMenu menu = new PopupElementMenu("list", "list");
		PopupElementProperty count = menu.addProperty("count", '\u0001');
		count.setDefaultValue("1");
		count.setTooltip("count");
		Map<String, Object> counts = dialog(menu, "", window);
		JSpinner spinner = component(window, JSpinner.class, "Count");
		spinner.setValue(3);
		spinner.setValue(1);
		assertEquals(Map.of(), values);
		assertEquals(Map.of(), counts);
	}
}
