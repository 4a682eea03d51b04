package org.garmevio.editor.gui.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.garmevio.editor.gui.IDocGeneratorEditor;
import org.garmevio.editor.gui.actions.CreateArticleAction;
import org.garmevio.editor.gui.actions.CreateElementsDefinitionFileAction;
import org.garmevio.editor.gui.actions.CreateIndexAction;
import org.garmevio.editor.gui.actions.CreateInfoboxDefinitionAction;
import org.garmevio.editor.gui.actions.CreateMenusAction;
import org.garmevio.editor.gui.tree.DirectoryChooserTreeCellRenderer;
import org.garmevio.editor.model.EditorDirectoryObject;
import org.garmevio.editor.utils.EditorUtilities;
import org.mdiutil.swing.GenericDialog;

/**
 * Dialog that asks the name (and the target, id or type the kind needs) and the parent directory
 * of a new file, then runs the matching creation action.
 */
public class NewFileDialog extends GenericDialog {
	/** The kinds of files this dialog creates. */
	public static final char ARTICLE = 0, INDEX = 1, INFOBOX = 2, MENUS = 3, IMAGES = 4, RESOURCES = 5;
	private static final String[] TITLES = { "New Article", "New Index", "New Infobox Definition", "New Menus",
			"New Images Definition", "New Resources Definition" };
	/** Article types of CreateArticleAction, in the order of the type combo box. */
	private static final char[] ARTICLE_TYPES = { 1, 3, 4, 2 };
	private static final int NAME_LIMIT = 64;

	private final IDocGeneratorEditor editor;
	private final char kind;
	private JTextField nameField;
	/** Redirect target (articles), referTo (index) or id (infobox); null for the other kinds. */
	private JTextField extraField;
	private JComboBox<String> typeBox;
	private JTree dirTree;

	/**
	 * @param editor the editor
	 * @param kind the kind of file: ARTICLE, INDEX, INFOBOX, MENUS, IMAGES or RESOURCES
	 */
	public NewFileDialog(IDocGeneratorEditor editor, char kind) {
		super(TITLES[kind]);
		this.editor = editor;
		this.kind = kind;
		setResizable(true);
	}

	/**
	 * Shows the dialog; on OK creates the file and selects its node in the editor's tree.
	 */
	public void open(Component parent) {
		if (showDialog(parent) != 0) return;
		String name = nameField.getText().trim();
		// the file name keeps only the ASCII characters of the name (EditorUtilities.getFile)
		if (name.chars().noneMatch(c -> c > ' ' && c <= '~')) {
			JOptionPane.showMessageDialog(parent, "The name must not be empty and must hold ASCII characters (they give the file name).",
					TITLES[kind], JOptionPane.ERROR_MESSAGE);
			return;
		}
		TreePath path = dirTree.getSelectionPath();
		Object o = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		if (!(o instanceof DirectoryObject)) {
			JOptionPane.showMessageDialog(parent, "Choose the parent directory.", TITLES[kind], JOptionPane.ERROR_MESSAGE);
			return;
		}
		File dir = ((EditorDirectoryObject) ((DirectoryObject) o).getTreeObject()).getDirectory();
		File file = EditorUtilities.getFile(name, dir, NAME_LIMIT);
		String extra = extraField == null ? "" : extraField.getText().trim();
		switch (kind) {
		case ARTICLE:
			new CreateArticleAction(editor).createArticle(file, name, extra, ARTICLE_TYPES[typeBox.getSelectedIndex()]);
			break;
		case INDEX:
			new CreateIndexAction(editor).createArticle(file, extra.isEmpty() ? null : extra);
			break;
		case INFOBOX:
			new CreateInfoboxDefinitionAction(editor).createInfoboxDefinition(file, extra.isEmpty() ? name : extra);
			break;
		case MENUS:
			new CreateMenusAction(editor).createMenus(file);
			break;
		default:
			new CreateElementsDefinitionFileAction(editor).createElementsDefinitionFile(file, kind == IMAGES);
		}
		DefaultMutableTreeNode node = editor.getEditorModel().getNode(file);
		if (node != null) {
			TreePath newPath = new TreePath(node.getPath());
			editor.getArticlesTree().setSelectionPath(newPath);
			editor.getArticlesTree().scrollPathToVisible(newPath);
		}
	}

	@Override
	protected void createPanel() {
		Container pane = dialog.getContentPane();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		nameField = new JTextField(25);
		pane.add(titled(nameField, kind == ARTICLE ? "Article name" : "File name"));
		extraField = null;
		if (kind == ARTICLE) {
			typeBox = new JComboBox<>(new String[] { "Article", "Redirect", "Disambiguation", "Template" });
			pane.add(titled(typeBox, "Type"));
			extraField = new JTextField(25);
			extraField.setEnabled(false);
			typeBox.addActionListener(e -> extraField.setEnabled(typeBox.getSelectedIndex() == 1));
			pane.add(titled(extraField, "Redirect to"));
		} else if (kind == INDEX || kind == INFOBOX) {
			extraField = new JTextField(25);
			pane.add(titled(extraField, kind == INDEX ? "Refers to (optional)" : "Infobox id (default: the name)"));
		}

		// the chooser shows a copy of the directories of the editor's tree
		Object root = editor.getEditorModel().getTreeModel().getRoot();
		dirTree = new JTree(new DefaultTreeModel(root == null ? null : copyDirectories((DefaultMutableTreeNode) root)));
		dirTree.setCellRenderer(new DirectoryChooserTreeCellRenderer());
		ToolTipManager.sharedInstance().registerComponent(dirTree);
		for (int i = 0; i < dirTree.getRowCount(); i++) dirTree.expandRow(i);
		if (root != null) dirTree.setSelectionRow(root instanceof DefaultMutableTreeNode
				&& ((DefaultMutableTreeNode) root).getUserObject() instanceof EditorDirectoryObject ? 0 : 1);
		JScrollPane scroll = new JScrollPane(dirTree);
		scroll.setPreferredSize(new Dimension(300, 250));
		pane.add(titled(scroll, "Parent directory"));
		pane.add(createYesNoPanel());
	}

	private static JPanel titled(JComponent comp, String title) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(comp);
		TitledBorder border = BorderFactory.createTitledBorder(title);
		border.setTitleColor(Color.GRAY);
		panel.setBorder(border);
		return panel;
	}

	/**
	 * Copies a node of the editor's tree with its directory descendants (doc-files directories,
	 * whose XML files are not parsed, left out), each wrapped in a DirectoryObject.
	 */
	private static DefaultMutableTreeNode copyDirectories(DefaultMutableTreeNode node) {
		Object o = node.getUserObject();
		DefaultMutableTreeNode copy = new DefaultMutableTreeNode(
				o instanceof EditorDirectoryObject ? new DirectoryObject((EditorDirectoryObject) o) : o);
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			Object c = child.getUserObject();
			if (c instanceof EditorDirectoryObject && !((EditorDirectoryObject) c).isDocFilesDirectory())
				copy.add(copyDirectories(child));
		}
		return copy;
	}
}
