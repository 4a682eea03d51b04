package org.garmevio.editor.gui.trash;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import org.garmevio.editor.gui.DocGeneratorEditor;
import org.garmevio.editor.gui.tree.EditorTrashRenderer;
import org.mdiutil.swing.GenericDialog;

/**
 * A dialog that displays the content of the trash
 * 
 */
public class TrashDialog extends GenericDialog {

	private final TrashManager trashManager;

	private JList<TrashedObject> list;

	/**
	 * Row i of this model must stay the trash entry at index i in the manager, because restore and
	 * delete hand the row index straight to it.
	 */
	private final DefaultListModel<TrashedObject> model = new DefaultListModel<>();
	private final DocGeneratorEditor editor;

	/**
	 * Creates a new dialog
	 * 
	 * @param trashManager the manager of the trash
	 * @param editor the associated editor
	 */
	public TrashDialog(TrashManager trashManager, DocGeneratorEditor editor) {
		super("Trash Content");
		this.trashManager = trashManager;
		this.editor = editor;
		setResizable(true);
	}

	private void createList() {
		// The raw cast is needed because TrashList extends the raw JList and takes a
		// ListModel<Object>.
		list = new TrashList<>((ListModel) model);

		// Rows are added in the manager's order, so list indices line up with the manager's
		// indices.
		Iterator<TrashedObject> it = trashManager.getTrashContent().iterator();
		while (it.hasNext()) {
			TrashedObject trashObject = it.next();
			model.addElement(trashObject);
		}
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// BUTTON3 is the right mouse button, so the menu opens on a right press.
				if (e.getButton() == MouseEvent.BUTTON3) {
					rightClickOnList(e.getX(), e.getY());
				}
			}
		});
	}

	@Override
	protected void createPanel() {
		Container pane = dialog.getContentPane();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

		pane.add(Box.createVerticalStrut(5));

		// This must run before the scroll pane is built, since the list field is null until
		// createList has run.
		initializeList();
		pane.add(new JScrollPane(list));

		pane.add(Box.createVerticalStrut(5));

		JPanel emptyTrashPanel = new JPanel();
		emptyTrashPanel.setLayout(new BoxLayout(emptyTrashPanel, BoxLayout.Y_AXIS));
		emptyTrashPanel.add(Box.createHorizontalStrut(5));
		JButton emptyTrash = new JButton("Empty Trash");
		emptyTrash.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				emptyTrash();
			}

		});
		emptyTrashPanel.add(emptyTrash);
		emptyTrashPanel.add(Box.createHorizontalGlue());

		pane.add(emptyTrashPanel);

		pane.add(Box.createVerticalStrut(5));

		pane.add(createActionsPanel());

	}

	private JPanel createActionsPanel()
	{
		JPanel actionsPanel = new JPanel();
		actionsPanel.setLayout(new FlowLayout());

		// yesAction and okLabel are inherited from GenericDialog; the action is only reassigned
		// here and added as the single button.
		yesAction = new AbstractAction(okLabel)
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				doYes();
			}
		};

		actionsPanel.add(new JButton(yesAction));

		return actionsPanel;
	}

	private void initializeList() {
		createList();

		list.setCellRenderer(new EditorTrashRenderer());
	}

	private void emptyTrash() {
		// The view is cleared first. The manager reports a state change only if it still held
		// entries.
		model.clear();
		trashManager.emptyTrash();
	}

	private void updateList() {
		// The rows are rebuilt from scratch. A removal shifts every later index, so patching
		// single rows would misalign them with the manager.
		model.clear();
		Iterator<TrashedObject> it = trashManager.getTrashContent().iterator();
		while (it.hasNext()) {
			TrashedObject trashObject = it.next();
			model.addElement(trashObject);
		}
	}

	private void rightClickOnList(int x, int y) {
		// The index is the row under the clicked point, selected or not; an empty list has none.
		final int index = list.locationToIndex(new Point(x, y));
		if (index == -1) {
			return;
		}
		JPopupMenu menu = new JPopupMenu();

		JMenuItem item = new JMenuItem("Restore");
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				restore(index);
				updateList();
			}

		});
		menu.add(item);

		item = new JMenuItem("Delete");
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				delete(index);
				updateList();
			}
		});
		menu.add(item);

		menu.show(list, x, y);
	}

	/**
	 * Restores the trashed object at the given index
	 * 
	 * @param index the index of the object to restore
	 */
	private void restore(int index) {
		trashManager.restore(index);
	}
	
	/**
	 * Removes the trashed object at the given index
	 * 
	 * @param index the index of the object to remove
	 */
	private void delete(int index) {
		trashManager.delete(index);
	}

	/**
	 * A list that changes its standards scrollable space
	 * 
	 *
	 * @param <E> the element type in the list
	 */
	private class TrashList<E> extends JList {
		public TrashList(ListModel<Object> dataModel) {
			super(dataModel);
		}

		@Override
		public Dimension getPreferredScrollableViewportSize() {
			// A fixed 500x200 viewport sets the scroll pane's preferred size whatever the number
			// of rows.
			return new Dimension(500, 200);
		}
	};

}
