package org.garmevio.editor.gui.search;

import javax.swing.table.DefaultTableModel;

/**
 * A table model whose cells can not be edited.
 */
@SuppressWarnings("serial")
public class UneditableTableModel extends DefaultTableModel {

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
