/*
 * Tests the search run behind a property's "..." button, against the articles model of a project
 * that the fixture creates and opens before each test. One test builds the search and result
 * dialogs without showing them: each is subclassed so that its dialog field is set before
 * createPanel, then driven through its Swing components. The other test fills SearchOptions
 * directly. The editor's frame is disposed after each test, so no window or model is shared
 * between tests.
 */
package org.garmevio.editor.gui.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.garmevio.editor.ProjectFixture;
import org.garmevio.editor.gui.DocGeneratorEditor;
import org.garmevio.editor.gui.popups.PopupSearchDialog;
import org.garmevio.editor.gui.popups.PopupSearchResultDialog;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.RootElement;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The search behind the "..." of a reference, image or resource property, on the model of a parsed
 * project.
 */
public class SearchActionTest {
	@TempDir
	File dir;
	private DocGeneratorEditor editor;
	private ArticlesModel model;

	@BeforeEach
	void open() throws Exception {
		editor = ProjectFixture.open(ProjectFixture.create(dir));
		model = editor.getArticlesModel();
	}

	@AfterEach
	void close() {
		editor.getFrame().dispose();
	}

	/**
	 * Adds each component of the type, depth first with a parent before its children, to found and
	 * returns that same list, so an index such as get(1) follows the panel's layout order.
	 */
	private static <T extends Component> List<T> all(Container container, Class<T> type, List<T> found) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) all((Container) c, type, found);
		}
		return found;
	}

	/**
	 * Each result's toString serves as its name, and the lists are compared in order unless the
	 * caller sorts them.
	 */
	private static List<String> names(List<RootElement> results) {
		List<String> names = new ArrayList<>();
		for (RootElement element : results) names.add(element.toString());
		return names;
	}

	@Test
	void searchDialogFindsTheArticleAndItsAnchors() {
		// the search dialog of a reference property (built, not shown), filled as a user would
		JDialog window = new JDialog();
		PopupSearchDialog search = new PopupSearchDialog((short) 0) {
			{
				dialog = window;
				createPanel();
			}
		};
		// The second check box in layout order is taken as the case-insensitive option.
		JCheckBox caseInsensitive = all(window, JCheckBox.class, new ArrayList<>()).get(1);
		assertTrue(caseInsensitive.isEnabled());
		caseInsensitive.doClick();
		all(window, JTextField.class, new ArrayList<>()).get(0).setText("REF*");
		// The options are taken only after the box is clicked and the text typed.
		SearchAction action = new SearchAction(model, search.getSearchOptions());
		action.runSearch(null);
		assertEquals(List.of("Reference"), names(action.getSearchResults()));
		// the results: choosing the article lists its anchors, one of which may be chosen
		JDialog resultsWindow = new JDialog();
		PopupSearchResultDialog results = new PopupSearchResultDialog((short) 0, action.getSearchResults()) {
			{
				dialog = resultsWindow;
				createPanel();
			}
		};
		List<JTable> tables = all(resultsWindow, JTable.class, new ArrayList<>());
		// Selecting the first result fills the second table with that article's anchors, so the
		// anchor table is read only after this selection.
		tables.get(0).setRowSelectionInterval(0, 0);
		assertSame(model.getArticle("Reference"), results.getSelectedElement());
		assertEquals("Options", tables.get(1).getValueAt(0, 0));
		tables.get(1).setRowSelectionInterval(0, 0);
		assertEquals("Options", results.getSelectedAnchor());
		window.dispose();
		resultsWindow.dispose();
	}

	/**
	 * Builds the options by hand instead of through the dialog; the category is cast to short as
	 * SearchOptions holds it.
	 */
	private List<String> search(int category, String text, boolean regex, boolean caseInsensitive) {
		SearchOptions options = new SearchOptions();
		options.category = (short) category;
		options.searchString = text;
		options.regex = regex;
		options.caseInsensitive = caseInsensitive;
		SearchAction action = new SearchAction(model, options);
		action.runSearch(null);
		return names(action.getSearchResults());
	}

	@Test
	void searchMatchesWholeNamesOfItsCategory() {
		// plain text: '*' is the only wildcard; redirects and disambiguation articles are not found
		assertEquals(List.of("Introduction"), search(0, "Intro*", false, false));
		// Without regex, ".*" is taken literally, so nothing matches.
		assertEquals(List.of(), search(0, "Intro.*", false, false));
		// Names must match whole, so a prefix without '*' finds nothing.
		assertEquals(List.of(), search(0, "Intro", false, false));
		// regular expression
		assertEquals(List.of("Common", "Reference"), search(0, "(Ref|Com).*", true, false).stream().sorted().toList());
		// An invalid pattern gives an empty list instead of an exception.
		assertEquals(List.of(), search(0, "(Ref", true, false));
		// case
		assertEquals(List.of(), search(0, "intro*", false, false));
		assertEquals(List.of("Introduction"), search(0, "intro*", false, true));
		// no match
		assertEquals(List.of(), search(0, "Nothing*", false, false));
		// definitions, by id
		assertEquals(List.of("logo"), search(1, "lo*", false, false));
		assertEquals(List.of("spec"), search(2, "*", false, false));
		// "logo" is an image id, so the resource category does not find it.
		assertEquals(List.of(), search(2, "logo", false, false));
	}
}
