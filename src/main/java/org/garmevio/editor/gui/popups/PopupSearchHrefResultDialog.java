/*
 * Lists file search results of EditorTreeObject; selectElement stores the object in column 0 of
 * the given row, and type 7 is titled "Images", 8 "Resources", and any other type falls back to
 * "Images".
 */
package org.garmevio.editor.gui.popups;

import java.util.List;

import org.garmevio.editor.model.EditorTreeObject;

public class PopupSearchHrefResultDialog extends AbstractPopupSearchResultDialog<EditorTreeObject> {

	public PopupSearchHrefResultDialog(short elementType, List<EditorTreeObject> results) {
		super(elementType, results);

		setDialogTitle("Search Files");
	}

	@Override
	protected void selectElement(int index) {
		selectedElement = (EditorTreeObject) this.table.getModel().getValueAt(index, 0);
	}

	@Override
	protected String getCategoryName() {
		switch (elementType) {
			case 7:
				return "Images";
			case 8:
				return "Resources";
			default:
				return "Images";
		}
	}
}
