/*
 * Shows search results of RootElement and, for type 0 only, adds a second table listing the anchor
 * titles of the chosen article. selectElement refills that table from the XMLArticle's anchor
 * elements, and currentAnchors holds those elements in the same order as the table rows, so a
 * selected row index maps back to its anchor. The anchors table exists only after
 * fillAdditionalContent has run for type 0, which is the same condition under which selectElement
 * touches it. getSelectedAnchor returns the title last picked, or null.
 */
package org.garmevio.editor.gui.popups;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.garmevio.editor.gui.search.UneditableTableModel;
import org.garmevio.model.AnchorElement;
import org.garmevio.model.XMLArticle;
import org.garmevio.model.globals.RootElement;

public class PopupSearchResultDialog extends AbstractPopupSearchResultDialog<RootElement> {

	private final UneditableTableModel anchorsModel;
	private JTable anchorsTable;
	private String selectedAnchor;
	private final List<AnchorElement> currentAnchors;
	/**
	 * Row of the chosen anchor in anchorsTable, -1 for none; the listener compares each new
	 * selection against it to decide whether to toggle the anchor off.
	 */
	private int selectedAnchorIndex;

	public PopupSearchResultDialog(short elementType, List<RootElement> results) {
		super(elementType, results);
		this.anchorsModel = new UneditableTableModel();
		this.selectedAnchor = null;
		this.currentAnchors = new ArrayList<>();
		this.selectedAnchorIndex = -1;

		setDialogTitle("Search Results");
	}

	@Override
	protected String getCategoryName() {
		switch (elementType) {
			case 0:
				return "Articles";
			case 1:
				return "Image Definitions";
			case 2:
				return "Resource Definitions";
			default:
				return "Articles";
		}
	}

	@Override
	protected void selectElement(int index) {
		selectedElement = (RootElement) this.table.getModel().getValueAt(index, 0);

		if (elementType == 0 && selectedElement instanceof XMLArticle) {
			XMLArticle xmlArticle = (XMLArticle) selectedElement;
			// The rows and currentAnchors are emptied together so that row i keeps matching
			// currentAnchors.get(i) after the refill.
			anchorsModel.setRowCount(0);
			currentAnchors.clear();
			for (AnchorElement anchorElt : xmlArticle.getAnchorElements().values()) {
				@SuppressWarnings({ "rawtypes", "unchecked" }) Vector row = new Vector();
				row.add(anchorElt.getTitle());
				currentAnchors.add(anchorElt);
				anchorsModel.addRow(row);
			}
			// Reset so that a row index left over from the previous article is not taken by the
			// listener as a repeat selection.
			selectedAnchorIndex = -1;
			anchorsTable.setModel(anchorsModel);
			anchorsTable.updateUI();
		}
	}

	@Override
	protected void fillAdditionalContent(JPanel listPanel) {
		if (elementType == 0) {
			listPanel.add(Box.createVerticalStrut(5));

			anchorsModel.addColumn("Anchors");
			anchorsTable = new JTable(anchorsModel);
			anchorsTable.setShowHorizontalLines(false);
			anchorsTable.setShowVerticalLines(false);
			anchorsTable.setPreferredScrollableViewportSize(new Dimension(WIDTH, HEIGHT));
			DefaultListSelectionModel selAnchorModel = new DefaultListSelectionModel();
			selAnchorModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			anchorsTable.setSelectionModel(selAnchorModel);
			listPanel.add(new JScrollPane(anchorsTable));
			listPanel.add(Box.createVerticalGlue());

			selAnchorModel.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Only the final event of a selection gesture is handled, so a drag does not
					// update the anchor several times.
					if (!e.getValueIsAdjusting()) {
						int index = anchorsTable.getSelectedRow();
						// selecting the already selected anchor deselects it
						if (index == selectedAnchorIndex) {
							anchorsTable.getSelectionModel().clearSelection();
							selectedAnchor = null;
							selectedAnchorIndex = -1;
						} else {
							if (index > -1) {
								selectedAnchor = currentAnchors.get(index).getTitle();
								selectedAnchorIndex = index;
							} else {
								selectedAnchor = null;
								selectedAnchorIndex = -1;
							}
						}
					}
				}
			});
		}
	}

	public String getSelectedAnchor() {
		return selectedAnchor;
	}
}
