/*
 * A Swing row of a read-only text field and a "..." button that lets the user pick a referenced
 * element and then tells registered listeners about it. Pressing the button starts a dialog flow
 * chosen by elementType. Types 7 and 8 list files on disk and map them to editor tree objects, and
 * the other types run a SearchAction over the articles model and show its matches. A chosen
 * element of the expected class is stored and its label is shown in the text field. Every listener
 * then gets an ActionEvent with command "SelectElement", and callers read the choice back through
 * getRootElement, getSelectedObject or getText.
 */
package org.garmevio.editor.gui.popups;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.garmevio.editor.gui.search.SearchAction;
import org.garmevio.editor.model.EditorImageObject;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.editor.model.EditorResourceObject;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.utils.ImageFileFilter;
import org.garmevio.editor.utils.ResourceFileFilter;
import org.garmevio.model.XMLArticle;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.globals.RootElement;

public class JPopupSearchComponent extends JComponent {

	private static final FilenameFilter imageFilter = new ImageFileFilter();
	private static final FilenameFilter resourceFilter = new ResourceFileFilter();

	/**
	 * These starting sizes are replaced in the constructor by the button's preferred size.
	 * doLayout and getPreferredSize read them afterwards.
	 */
	private int buttonWidth = 30;
	private int buttonHeight = 25;
	private PopupSearchDialog dialog;
	private final AddElementDialog elementDialog;
	private final ArticlesModel model;
	private final EditorModel editorModel;

	private final AbstractAction openAction;

	/**
	 * elementType is final, so an instance only ever fills one of these two fields: selectedObject
	 * through the file path (types 7 and 8) and selectedElement through the search path. The other
	 * field stays null.
	 */
	private RootElement selectedElement = null;
	private EditorTreeObject selectedObject;

	private final List<ActionListener> listeners = new ArrayList<ActionListener>();

	private final JTextField textopen = new JTextField();
	private final JButton open;

	private final EditorTreeObject currentObject;

	private final short elementType;

	public JPopupSearchComponent(AddElementDialog dialog, ArticlesModel model, EditorModel editorModel, EditorTreeObject selectedObject, short elementType) {
		this.editorModel = editorModel;
		this.model = model;
		currentObject = selectedObject;
		elementDialog = dialog;
		this.elementType = elementType;

		openAction = new AbstractAction("...") {
			public void actionPerformed(ActionEvent ae) {
				open();
			}
		};

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		textopen.setEditable(false);
		open = new JButton(openAction);
		add(textopen);
		add(open);
		add(Box.createHorizontalGlue());

		int preftextopenwidth = 200;
		// The text field takes the button's height so both line up, and its width is capped at 200
		// so the trailing horizontal glue absorbs any extra space.
		buttonWidth = (int)open.getPreferredSize().getWidth();
		buttonHeight = (int)open.getPreferredSize().getHeight();
		textopen.setPreferredSize(new Dimension(preftextopenwidth, buttonHeight));
		open.setPreferredSize(new Dimension(buttonWidth, buttonHeight));
		textopen.setMaximumSize(new Dimension(preftextopenwidth, buttonHeight));
		open.setMaximumSize(new Dimension(buttonWidth, buttonHeight));
	}

	public void setToolTipText(String tooltip) {
		textopen.setToolTipText(tooltip);
	}

	private void open() {
		// types 7 and 8 pick image or resource files located next to the current object
		if ( elementType == 7 ||
				elementType == 8) {

			// currentObject must have a file with a parent directory. listFiles returns null when
			// the directory cannot be listed, and the check below handles that.
			File file = currentObject.getFile();
			File dir = file.getParentFile();
			File[] files = null;

			if (elementType == 7) {
				files = dir.listFiles(imageFilter);
			} else {
				// Resource files are looked up only in a "doc-files" subdirectory. If that is
				// absent, files stays null and the method returns without showing a dialog.
				File docfiles = new File(dir, "doc-files");
				if (docfiles.isDirectory() && docfiles.exists()) {
					files = docfiles.listFiles(resourceFilter);
				}
			}

			if (files == null || files.length == 0) {
				return;
			}

			List<EditorTreeObject> results = new ArrayList<EditorTreeObject>();
			for (int i = 0; i < files.length; i++) {
				File theFile = files[i];
				// Files that have no tree object in the editor model are dropped, so the results
				// dialog can be shown with an empty list.
				if (editorModel.hasTreeObject(theFile)) {
					results.add(editorModel.getTreeObject(theFile));
				}
			}

			PopupSearchHrefResultDialog resultsDialog = new PopupSearchHrefResultDialog(elementType, results);
			int ret = resultsDialog.showDialog(elementDialog);
			// Only a return value of 0 counts as acceptance. Any other value leaves the current
			// selection and the text unchanged.
			if (ret == 0) {
				EditorTreeObject element = resultsDialog.getSelectedElement();
				if (element != null) {
					mayProcessEvent(element);
				}
			}

		} else {

			dialog = new PopupSearchDialog(elementType);
			int ret = dialog.showDialog(elementDialog);
			if (ret == 0) {
				SearchAction action = new SearchAction(model, dialog.getSearchOptions());
				// The search runs on the calling thread before any results exist. The search
				// dialog is hidden only afterwards, just before the results dialog opens.
				action.runSearch(null);
				List<RootElement> results = action.getSearchResults();
				PopupSearchResultDialog resultsDialog = new PopupSearchResultDialog(elementType, results);
				dialog.setVisible(false);
				ret = resultsDialog.showDialog(elementDialog);
				if (ret == 0) {
					RootElement element = resultsDialog.getSelectedElement();
					String selectedAnchor = resultsDialog.getSelectedAnchor();
					if (element != null) {
						mayProcessEvent(element, selectedAnchor);
					}
				}
			}
		}
	}

	private void mayProcessEvent(EditorTreeObject element) {
		// An element is accepted only when its class matches the type. Otherwise nothing is stored
		// and no event is fired.
		switch (elementType) {
			case 7 : {
				if (element instanceof EditorImageObject) {
					selectedObject = element;
					textopen.setText(selectedObject.getFileName());
					processEvent();
				}
			} break;
			case 8: {
				if (element instanceof EditorResourceObject) {
					selectedObject = element;
					textopen.setText(selectedObject.getFileName());
					processEvent();
				}
			} break;
		}
	}

	private void mayProcessEvent(RootElement element, String selectedAnchor) {
		switch (elementType) {
			case 0 : {
				if (element instanceof XMLArticle) {
					selectedElement = element;
					XMLArticle article = (XMLArticle)element;
					if (selectedAnchor == null) {
						textopen.setText(article.getDescription());
					} else {
						// For example, the description "Intro" with the anchor "top" shows
						// "Intro#top".
						textopen.setText(article.getDescription()+ '#' + selectedAnchor);
					}

					processEvent();
				}
			} break;
			case 1 : {
				if (element instanceof ImageDefinition) {
					selectedElement = element;
					ImageDefinition image = (ImageDefinition)element;
					textopen.setText(image.getID());
					processEvent();
				}
			} break;
			case 2 : {
				if (element instanceof ResourceDefinition) {
					selectedElement = element;
					ResourceDefinition resource = (ResourceDefinition)element;
					textopen.setText(resource.getID());
					processEvent();
				}
			} break;
		}
	}

	public RootElement getRootElement() {
		return selectedElement;
	}

	public EditorTreeObject getSelectedObject() {
		return selectedObject;
	}

	public String getText() {
		return textopen.getText();
	}

	/**
	 * One event object is built and passed to each listener in turn, in the order they were
	 * registered.
	 */
	private void processEvent() {
		Iterator<ActionListener> it = listeners.iterator();
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "SelectElement");
		while(it.hasNext()) {
			it.next().actionPerformed(e);
		}
	}

	public void addActionListener(ActionListener listener) {
		listeners.add(listener);
	}

	public void removeActionListener(ActionListener listener) {
		// Only the first equal entry is removed, so a listener that was added twice is still
		// notified once more.
		listeners.remove(listener);
	}

	public void doLayout()  {
		int height = buttonHeight;
		// The text field fills the width left beside the button. For example, a component 260 wide
		// with a 30-wide button gives the field a preferred width of 230.
		textopen.setPreferredSize(new Dimension((int)(this.getSize().getWidth() - buttonWidth), height));
		open.setPreferredSize(new Dimension(buttonWidth, height));
		super.doLayout();
	}

	public Dimension getPreferredSize() {
		// The preferred width is the sum of the two children's preferred widths. The height is
		// fixed at the button height.
		return new Dimension((int)(textopen.getPreferredSize().getWidth() + open.getPreferredSize().getWidth()), buttonHeight);
	}
}
