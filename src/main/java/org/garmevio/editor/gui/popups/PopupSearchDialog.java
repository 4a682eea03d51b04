/*
 * Shows a search dialog with a regular-expression checkbox, a case-insensitive checkbox and a text
 * field stacked vertically, and turns their state into a SearchOptions. createPanel, the
 * GenericDialog hook, creates the checkboxes and the field that getSearchOptions and
 * getSearchString read, so it must have run before either of them is called. The element type
 * fixed at construction is copied into the options as the category and decides whether the
 * case-insensitive box can be ticked.
 */
package org.garmevio.editor.gui.popups;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.garmevio.editor.gui.search.SearchOptions;
import org.mdiutil.swing.GenericDialog;

public class PopupSearchDialog extends GenericDialog {
	/**
	 * Category code given to the constructor; it never changes and is passed through as
	 * SearchOptions.category.
	 */
	private final short elementType;

	private JTextField tf;

	private JCheckBox regexCheck;
	private JCheckBox caseInsensitive;

	public PopupSearchDialog(short elementType) {
		super();
		this.elementType = elementType;
		setResizable(true);

		setDialogTitle("Search");
	}

	public SearchOptions getSearchOptions() {
		SearchOptions options = new SearchOptions();

		// The case-insensitive box starts unticked and is disabled unless the type is 0, so for
		// other types the user cannot tick it and its flag stays false here.
		options.regex = regexCheck.isSelected();
		options.caseInsensitive = caseInsensitive.isSelected();
		options.searchString = getSearchString();
		options.category = elementType;

		// case insensitive search is only available for articles
		if (elementType == 0) {
			caseInsensitive.setEnabled(true);
		} else {
			caseInsensitive.setEnabled(false);
		}

		return options;
	}

	@Override
	protected void createPanel() {
		Container pane = dialog.getContentPane();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

		JPanel regexPanel = new JPanel();
		regexCheck = new JCheckBox("Regular Expressions");
		regexCheck.setSelected(false);
		regexPanel.setLayout(new BoxLayout(regexPanel, BoxLayout.X_AXIS));
		regexPanel.add(Box.createHorizontalStrut(5));
		regexPanel.add(regexCheck);
		regexPanel.add(Box.createHorizontalGlue());

		JPanel caseInsensitivePanel = new JPanel();
		caseInsensitive = new JCheckBox("Case Insensitive");
		caseInsensitive.setSelected(false);
		// Enabled only for category 0 (articles); getSearchOptions runs after the dialog is closed.
		caseInsensitive.setEnabled(elementType == 0);
		caseInsensitivePanel.setLayout(new BoxLayout(caseInsensitivePanel, BoxLayout.X_AXIS));
		caseInsensitivePanel.add(Box.createHorizontalStrut(5));
		caseInsensitivePanel.add(caseInsensitive);
		caseInsensitivePanel.add(Box.createHorizontalGlue());

		JPanel searchPanel = new JPanel();
		tf = new JTextField(15);
		searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.X_AXIS));
		searchPanel.add(Box.createHorizontalStrut(5));
		searchPanel.add(tf);
		searchPanel.add(Box.createHorizontalGlue());

		TitledBorder searchBorder = BorderFactory.createTitledBorder("Search");
		searchBorder.setTitleColor(Color.GRAY);
		searchPanel.setBorder(searchBorder);

		pane.add(regexPanel);
		pane.add(Box.createRigidArea(new Dimension(5, 5)));
		pane.add(caseInsensitivePanel);
		pane.add(Box.createRigidArea(new Dimension(5, 5)));
		pane.add(searchPanel);
		pane.add(createYesNoPanel());
		pane.add(Box.createHorizontalGlue());
	}

	/**
	 * Without regular expressions an empty field means match everything and yields "*"; with them
	 * the text goes out as typed, so an empty field gives an empty pattern. For example, with the
	 * field empty, regex off returns "*" and regex on returns "".
	 */
	public String getSearchString() {
		if (!regexCheck.isSelected()) {
			if (tf.getText().length() == 0) {
				return "*";
			} else {
				return tf.getText();
			}
		} else {
			return tf.getText();
		}
	}
}
