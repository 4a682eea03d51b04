package org.garmevio.editor.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.text.AbstractDocument;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.garmevio.editor.gui.dialogs.NewFileDialog;
import org.garmevio.editor.gui.history.EditorHistoryElement;
import org.garmevio.editor.gui.history.EditorNavigationHistory;
import org.garmevio.editor.gui.popups.ElementEditorPopup;
import org.garmevio.editor.gui.popups.PopupMenusParser;
import org.garmevio.editor.gui.actions.RefreshTreeAction;
import org.garmevio.editor.gui.trash.TrashDialog;
import org.garmevio.editor.gui.trash.TrashManager;
import org.garmevio.editor.gui.trash.TrashedObject;
import org.garmevio.editor.gui.tree.EditorDependenciesRenderer;
import org.garmevio.editor.gui.tree.EditorTreeCellRenderer;
import org.garmevio.editor.model.CellKey;
import org.garmevio.editor.model.DependenciesType;
import org.garmevio.editor.model.EditorDirectoryObject;
import org.garmevio.editor.model.EditorImagesDefObject;
import org.garmevio.editor.model.EditorPackageObject;
import org.garmevio.editor.model.EditorResourcesDefObject;
import org.garmevio.editor.model.EditorTreeObjectDependencies;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.garmevio.editor.parser.EditorParserExternalHandler;
import org.garmevio.editor.parser.EditorRefreshParser;
import org.garmevio.editor.parser.EditorResourcesDefinitionParser;
import org.garmevio.editor.parser.HTMLEditorErrorHandler;
import org.garmevio.editor.writer.HTMLEditorArticleWriter;
import org.garmevio.editor.writer.HTMLEditorDirectoryWriter;
import org.garmevio.model.Article;
import org.garmevio.model.XMLIndex;
import org.garmevio.model.XMLParentArticle;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.XMLRootElement;
import org.garmevio.model.unparsable.ElementDefinitionsFile;
import org.garmevio.parser.DirectoryParser;
import org.garmevio.parser.ReferencesResolver;
import org.garmevio.parser.XMLFileParser;
import org.jeditor.core.CodeEditorDefaults;
import org.jeditor.gui.JEditor;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;

/**
 * The main window: project tree | text editor | HTML preview, the dependencies of the selected
 * object and the message area. Start: <code>DocGeneratorEditor ROOT_DIR... [GLOBAL_INDEX.xml]</code>.
 */
public class DocGeneratorEditor implements IDocGeneratorEditor {
	/** Dependency types in the order they are listed, with their titles. */
	private static final char[] DEPENDENCY_TYPES = { DependenciesType.REFERENCED_BY_ARTICLE, DependenciesType.ARTICLE_REFERENCE,
			DependenciesType.INCLUDING_ARTICLE, DependenciesType.INCLUDED_ARTICLE, DependenciesType.ARTICLE,
			DependenciesType.INFOBOX_DEFINITION, DependenciesType.IMAGES_DEFINITION, DependenciesType.RESOURCES_DEFINITION,
			DependenciesType.IMAGE, DependenciesType.RESOURCE, DependenciesType.MENUS, DependenciesType.HEADER,
			DependenciesType.FOOTER };
	private static final String[] DEPENDENCY_TITLES = { "Referenced by articles", "Referenced articles",
			"Including articles", "Included articles", "Articles", "Infobox definitions", "Images definitions",
			"Resources definitions", "Images", "Resources", "Menus", "Header", "Footer" };
	private static boolean menusParsed = false;

	private final EditorParserExternalHandler handler = new EditorParserExternalHandler();
	private final ErrorsManager errorsManager = new ErrorsManager();
	private final EditorErrorHandler errorHandler;
	private final EditorMessageArea messageArea = new EditorMessageArea();
	private final TrashManager trashManager;
	private final EditorNavigationHistory history = new EditorNavigationHistory();
	private final List<RootDirectory> roots = new ArrayList<>();

	private final JFrame frame = new JFrame("Garmevio Editor");
	private final JTree tree;
	private final JEditor textEditor = new JEditor(new CodeEditorDefaults());
	private final JEditorPane preview = new JEditorPane();
	private final DefaultListModel<Object> dependenciesModel = new DefaultListModel<>();
	private final JList<Object> dependenciesList = new JList<>(dependenciesModel);
	private final ElementEditorPopup popup;
	private JMenuItem saveItem, refreshItem, trashItem, showTrashItem, errorsItem, backItem, forwardItem;

	/** The object of the selected node, or null. */
	private EditorTreeObject selected = null;
	/** The article shown last in the preview, and its anchor: the current page of the history. */
	private Article currentArticle = null;
	private String currentAnchor = null;
	/** Anchor to show when the next selection is previewed (set by link navigation). */
	private String pendingAnchor = null;
	private File previewFile = null;

	/**
	 * Parses the given root directories (and the global index file, may be null) and builds the
	 * window, not yet visible.
	 */
	public DocGeneratorEditor(List<File> rootDirs, File globalIndex) {
		errorHandler = new EditorErrorHandler();
		errorHandler.setMessageArea(messageArea);
		trashManager = new TrashManager(this);
		trashManager.setEditorModel(getEditorModel());
		if (!menusParsed) {
			new PopupMenusParser().parseMenus();
			menusParsed = true;
		}
		popup = new ElementEditorPopup(getArticlesModel(), getEditorModel());
		parse(rootDirs, globalIndex);
		tree = new JTree(getEditorModel().getTreeModel());
		buildWindow();
		updateActions();
	}

	/**
	 * Starts the editor on the root directories and the global index file given as arguments.
	 */
	public static void main(String[] args) {
		List<File> dirs = new ArrayList<>();
		File index = null;
		for (String arg : args) {
			File file = new File(arg).getAbsoluteFile().toPath().normalize().toFile();
			if (file.isDirectory()) {
				dirs.add(file);
			} else if (file.isFile() && file.getName().toLowerCase().endsWith(".xml")) {
				index = file;
			} else {
				System.err.println("Not a directory or an XML file: " + arg);
				System.exit(1);
			}
		}
		if (dirs.isEmpty()) {
			System.err.println("Usage: java -jar garmevio-editor.jar ROOT_DIR... [GLOBAL_INDEX.xml]");
			System.err.println("  Opens the editor on the documentation root directories; an XML file is the global index.");
			System.exit(1);
		}
		final File globalIndex = index;
		// plain fonts in lists and labels, as in the tree
		UIManager.put("swing.boldMetal", Boolean.FALSE);
		SwingUtilities.invokeLater(() -> {
			DocGeneratorEditor editor = new DocGeneratorEditor(dirs, globalIndex);
			editor.getFrame().addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					System.exit(0);
				}
			});
			editor.getFrame().setVisible(true);
		});
	}

	private void parse(List<File> rootDirs, File globalIndex) {
		handler.setRootDirectories(rootDirs.toArray(new File[0]));
		// absolute paths: preview links give the absolute files of their targets
		for (File dir : rootDirs) {
			RootDirectory root = new RootDirectory(dir.getAbsoluteFile().toPath().normalize().toFile());
			roots.add(root);
			handler.addRootDirectory(root);
		}
		XMLFileParser indexParser = null;
		if (globalIndex != null) {
			indexParser = new XMLFileParser(getArticlesModel());
			XMLRootElement element = indexParser.parseXMLElement(null, globalIndex);
			if (element instanceof XMLIndex) handler.setGlobalIndex((XMLIndex) element);
		}
		new DirectoryParser(handler, errorHandler).parse(roots);
		DefaultTreeModel treeModel = getEditorModel().getTreeModel();
		treeModel.setRoot(handler.getRoot());
		if (handler.hasGlobalIndex()) {
			handler.createGlobalIndexCell(treeModel);
			List<ExceptionResult> errors = indexParser.getExceptionResults();
			if (errors != null && !errors.isEmpty()) {
				errorHandler.setFile(globalIndex, "Index");
				errorHandler.addAll(errors);
			}
		}
		for (EditorTreeObject o : getEditorModel().getFileToTreeObjects().values()) {
			if (o instanceof EditorXMLTreeObject) ((EditorXMLTreeObject) o).setParsable();
		}
	}

	// ------------------------------------------------------------------ window

	private void buildWindow() {
		frame.setName("mainWindow");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		tree.setName("projectTree");
		tree.setCellRenderer(new EditorTreeCellRenderer());
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.addTreeSelectionListener(e -> selectionChanged());
		textEditor.setName("textEditor");
		textEditor.setPopup(popup);
		preview.setName("htmlPreview");
		preview.setEditable(false);
		preview.setEditorKitForContentType("text/html", new SyncHTMLEditorKit());
		// the preview is written in UTF-8; the charset stays set for every page loaded
		preview.setContentType("text/html; charset=UTF-8");
		preview.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) linkActivated(e.getURL());
		});
		dependenciesList.setName("dependenciesList");
		dependenciesList.setCellRenderer(new EditorDependenciesRenderer());
		dependenciesList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Object value = dependenciesList.getSelectedValue();
				if (e.getClickCount() == 2 && value instanceof EditorTreeObject) open((EditorTreeObject) value, null);
			}
		});
		messageArea.setName("messageArea");

		JScrollPane treePane = new JScrollPane(tree);
		treePane.setPreferredSize(new Dimension(250, 450));
		JScrollPane dependenciesPane = new JScrollPane(dependenciesList);
		dependenciesPane.setPreferredSize(new Dimension(250, 150));
		JSplitPane left = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treePane, dependenciesPane);
		left.setResizeWeight(0.75);
		textEditor.setPreferredSize(new Dimension(450, 600));
		JScrollPane previewPane = new JScrollPane(preview);
		previewPane.setPreferredSize(new Dimension(450, 600));
		JSplitPane center = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, textEditor, previewPane);
		center.setResizeWeight(0.5);
		JSplitPane top = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, center);
		top.setResizeWeight(0.25);
		JSplitPane main = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, messageArea);
		main.setResizeWeight(0.8);
		frame.getContentPane().add(main, BorderLayout.CENTER);
		frame.setJMenuBar(createMenuBar());
		frame.pack();
	}

	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		JMenu file = menu(bar, "File", "fileMenu");
		file.add(item("New Article", "newArticle", e -> newFile(NewFileDialog.ARTICLE)));
		file.add(item("New Index", "newIndex", e -> newFile(NewFileDialog.INDEX)));
		file.add(item("New Infobox Definition", "newInfobox", e -> newFile(NewFileDialog.INFOBOX)));
		file.add(item("New Menus", "newMenus", e -> newFile(NewFileDialog.MENUS)));
		file.add(item("New Images Definition", "newImages", e -> newFile(NewFileDialog.IMAGES)));
		file.add(item("New Resources Definition", "newResources", e -> newFile(NewFileDialog.RESOURCES)));
		file.addSeparator();
		file.add(saveItem = item("Save", "save", e -> save()));
		saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
		file.add(refreshItem = item("Refresh", "refresh", e -> refresh()));
		file.addSeparator();
		file.add(item("Exit", "exit", e -> frame.dispose()));
		JMenu edit = menu(bar, "Edit", "editMenu");
		edit.add(trashItem = item("Trash", "trash", e -> {
			if (selected != null) removeElement(selected.getFile(), true);
		}));
		edit.add(showTrashItem = item("Show Trash", "showTrash", e -> new TrashDialog(trashManager, this).showDialog(frame)));
		edit.add(errorsItem = item("Errors", "errors", e -> showErrors()));
		JMenu navigate = menu(bar, "Navigate", "navigateMenu");
		navigate.add(backItem = item("Back", "back", e -> back()));
		navigate.add(forwardItem = item("Forward", "forward", e -> forward()));
		return bar;
	}

	private static JMenu menu(JMenuBar bar, String title, String name) {
		JMenu menu = new JMenu(title);
		menu.setName(name);
		bar.add(menu);
		return menu;
	}

	private static JMenuItem item(String title, String name, ActionListener listener) {
		JMenuItem item = new JMenuItem(title);
		item.setName(name);
		item.addActionListener(listener);
		return item;
	}

	/**
	 * Returns the main window.
	 */
	public JFrame getFrame() {
		return frame;
	}

	private void updateActions() {
		saveItem.setEnabled(selected != null && selected.hasTextContent());
		refreshItem.setEnabled(directoryOf(selected) != null);
		trashItem.setEnabled(selected != null && !(selected instanceof EditorDirectoryObject) && selected.getFile() != null);
		showTrashItem.setEnabled(!trashManager.isEmpty());
		backItem.setEnabled(history.hasPrevious());
		forwardItem.setEnabled(history.hasNext());
		errorsItem.setEnabled(selected != null && errorsManager.hasErrors(selected));
	}

	// --------------------------------------------------------------- selection

	private void selectionChanged() {
		showSelection(true);
	}

	/**
	 * Shows the object of the selected node: its text (when loadText), dependencies and preview.
	 */
	private void showSelection(boolean loadText) {
		TreePath path = tree.getSelectionPath();
		Object o = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		selected = o instanceof EditorTreeObject ? (EditorTreeObject) o : null;
		String anchor = pendingAnchor;
		pendingAnchor = null;
		popup.setSelectedObject(selected);
		String text = "";
		if (!loadText) {
			text = null;
		} else if (selected != null && selected.hasTextContent() && selected.getFile() != null && selected.getFile().isFile()) {
			try {
				text = new String(Files.readAllBytes(selected.getFile().toPath()), StandardCharsets.UTF_8);
			} catch (IOException e) {
				messageArea.append(selected.getFile(), ExceptionResult.ERROR, "Cannot read the file: " + e.getMessage(), -1);
			}
		}
		if (text != null) textEditor.setText(text);
		showDependencies();
		showPreview(anchor);
		updateActions();
	}

	private void showDependencies() {
		dependenciesModel.clear();
		if (selected == null) return;
		for (int i = 0; i < DEPENDENCY_TYPES.length; i++) {
			Map<File, EditorTreeObject> map = selected.hasDependencies(DEPENDENCY_TYPES[i]) ? selected.getDependencies(DEPENDENCY_TYPES[i]) : null;
			if (map == null || map.isEmpty()) continue;
			dependenciesModel.addElement(DEPENDENCY_TITLES[i]);
			for (EditorTreeObject o : map.values()) dependenciesModel.addElement(o);
		}
	}

	/**
	 * Writes the selected article as HTML into the preview file and shows it (at the anchor).
	 */
	private void showPreview(String anchor) {
		XMLRootElement root = selected instanceof EditorXMLTreeObject ? ((EditorXMLTreeObject) selected).getRootElement() : null;
		if (!(root instanceof XMLParentArticle)) {
			preview.setText("");
			return;
		}
		XMLParentArticle article = (XMLParentArticle) root;
		try {
			if (previewFile == null) {
				File dir = Files.createTempDirectory("garmevio-preview").toFile();
				dir.deleteOnExit();
				previewFile = new File(dir, "preview.html");
				previewFile.deleteOnExit();
			}
			HTMLEditorDirectoryWriter dirWriter = new HTMLEditorDirectoryWriter();
			dirWriter.setModel(previewFile.getParentFile(), getArticlesModel());
			dirWriter.writeContent();
			article.setOutputFile(previewFile);
			HTMLEditorArticleWriter writer = new HTMLEditorArticleWriter(null, previewFile.getParentFile(), getArticlesModel());
			try (BufferedWriter out = Files.newBufferedWriter(previewFile.toPath(), StandardCharsets.UTF_8)) {
				writer.writeArticle(article, out);
			}
			// forget the loaded page so that setPage reloads the same URL
			preview.getDocument().putProperty(Document.StreamDescriptionProperty, null);
			URL url = previewFile.toURI().toURL();
			preview.setPage(anchor == null ? url : new URL(url, "#" + anchor));
		} catch (Exception e) {
			preview.setText("");
			messageArea.append(article.getInputFile(), ExceptionResult.ERROR, "Cannot preview the article: " + e, -1);
		}
		if (article instanceof Article) {
			currentArticle = (Article) article;
			currentAnchor = anchor;
		}
	}

	/**
	 * Selects the node of the object (which shows it), at the given anchor of its preview.
	 */
	private void open(EditorTreeObject object, String anchor) {
		DefaultMutableTreeNode node = findNode(object);
		if (node == null) return;
		TreePath path = new TreePath(node.getPath());
		pendingAnchor = anchor;
		if (path.equals(tree.getSelectionPath())) selectionChanged();
		else tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
		pendingAnchor = null;
	}

	/**
	 * A link of the preview points at the .xml file of its target (optional #anchor).
	 */
	private void linkActivated(URL url) {
		String anchor = url.getRef();
		File target;
		try {
			URI uri = url.toURI();
			target = new File(new URI(uri.getScheme(), uri.getSchemeSpecificPart(), null));
		} catch (Exception e) {
			return;
		}
		if (target.equals(previewFile)) {
			if (anchor != null) preview.scrollToReference(anchor);
			return;
		}
		EditorTreeObject object = getTreeObject(target);
		if (object == null) return;
		if (currentArticle != null) history.visit(currentArticle, currentAnchor);
		open(object, anchor);
		updateActions();
	}

	private void back() {
		if (currentArticle == null) return;
		EditorHistoryElement element = history.back(new EditorHistoryElement(currentArticle, currentAnchor));
		if (element != null) openHistoryElement(element);
		updateActions();
	}

	private void forward() {
		if (!history.hasNext()) return;
		if (currentArticle != null) history.visit(currentArticle, currentAnchor);
		EditorHistoryElement element = history.forward();
		openHistoryElement(element);
		updateActions();
	}

	private void openHistoryElement(EditorHistoryElement element) {
		EditorTreeObject object = getTreeObject(element.getArticle().getInputFile());
		if (object != null) open(object, element.getAnchor());
	}

	// ----------------------------------------------------------------- actions

	private void newFile(char kind) {
		new NewFileDialog(this, kind).open(frame);
		tree.repaint();
	}

	/**
	 * Writes the editor text to the selected file, parses it again and puts the new tree object in
	 * the place of the old one.
	 */
	private void save() {
		if (!(selected instanceof EditorXMLTreeObject) || !selected.hasTextContent()) return;
		EditorXMLTreeObject previous = (EditorXMLTreeObject) selected;
		File file = previous.getFile();
		try {
			Files.write(file.toPath(), textEditor.getText().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			messageArea.append(file, ExceptionResult.ERROR, "Cannot write the file: " + e.getMessage(), -1);
			return;
		}
		DefaultMutableTreeNode node = findNode(previous);
		EditorTreeObjectDependencies previousDependencies = previous.getDependencies().copy();
		errorsManager.updateError(previous, null);
		EditorXMLTreeObject treeObject;
		if (previous instanceof EditorResourcesDefObject) {
			treeObject = reparseResources((EditorResourcesDefObject) previous);
		} else {
			treeObject = new EditorRefreshParser(getEditorModel(), previous.getRootDirectory(), handler, errorHandler).reparseXMLElement(previous);
		}
		DefaultTreeModel treeModel = getEditorModel().getTreeModel();
		if (treeObject == null) {
			if (previous instanceof EditorPackageObject) {
				// the package is parsable again: its directory shows it
				getEditorModel().removeTreeObject(file);
				if (node != null && node.getParent() != null) {
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
					treeModel.removeNodeFromParent(node);
					node = parent;
				}
			} else if (!(previous instanceof EditorDirectoryObject)) {
				previous.setState('\u0002');
			}
		} else if (node != null) {
			Map<CellKey, DefaultMutableTreeNode> cells = getEditorModel().getElementsToCell();
			if (previous instanceof EditorDirectoryObject) {
				// a package file that is no longer parsable gets its own node in its directory
				((EditorDirectoryObject) previous).setPackageModel(null);
				node = new DefaultMutableTreeNode(treeObject);
				treeModel.insertNodeInto(node, findNode(previous), 0);
			} else {
				CellKey previousKey = new CellKey(previous);
				if (cells.get(previousKey) == node) cells.remove(previousKey);
				node.setUserObject(treeObject);
				if (treeObject instanceof EditorImagesDefObject || treeObject instanceof EditorResourcesDefObject) {
					node.removeAllChildren();
					char type = treeObject instanceof EditorImagesDefObject ? DependenciesType.IMAGE : DependenciesType.RESOURCE;
					if (treeObject.hasDependencies(type)) {
						for (EditorTreeObject child : treeObject.getDependencies(type).values()) node.add(new DefaultMutableTreeNode(child));
					}
				}
				treeModel.nodeStructureChanged(node);
			}
			cells.put(new CellKey(treeObject), node);
			switch (treeObject.getType()) {
			// only these types have dependencies to compare
			case 0: case 3: case 4: case 5: case 6: case 7: case 11: case 12: case 13:
				treeObject.getDependencies().replaceFrom(getEditorModel(), errorsManager, handler, true, previousDependencies);
			}
		}
		if (node != null && node.getParent() != null || node == tree.getModel().getRoot()) {
			treeModel.nodeChanged(node);
			TreePath path = new TreePath(node.getPath());
			if (path.equals(tree.getSelectionPath())) showSelection(false);
			else tree.setSelectionPath(path);
		} else {
			tree.clearSelection();
		}
		tree.repaint();
	}

	/**
	 * Parses again a resources definitions file (EditorResourcesDefinitionParser updates the
	 * resources of the old object) and returns the new object holding its resources.
	 */
	@SuppressWarnings("unchecked")
	private EditorXMLTreeObject reparseResources(EditorResourcesDefObject previous) {
		// the parser adds the nodes of the new resources to the old node (rebuilt by save) and gives each
		// resource a new object: the articles using the old objects are resolved again below
		List<EditorTreeObject> users = new ArrayList<>();
		if (previous.hasDependencies(DependenciesType.RESOURCE)) {
			for (EditorTreeObject o : previous.getDependencies(DependenciesType.RESOURCE).values()) {
				if (o.hasDependencies(DependenciesType.ARTICLE)) users.addAll(o.getDependencies(DependenciesType.ARTICLE).values());
			}
		}
		ElementDefinitionsFile<ResourceDefinition> definitions = new EditorResourcesDefinitionParser(this, handler, errorHandler)
				.parseElement(previous, previous.getDefinitionsFile());
		if (definitions == null) return null;
		EditorResourcesDefObject treeObject = new EditorResourcesDefObject(definitions);
		// each definition gets the object the parser made, else (the parser makes none for a file that
		// has one) the object of its file in a doc-files folder, as when the project is opened
		EditorRefreshParser.linkDefinitions(getEditorModel(), treeObject);
		handler.addEditorTreeObject(treeObject);
		ReferencesResolver resolver = new ReferencesResolver(getArticlesModel(), handler);
		for (EditorTreeObject o : users) {
			XMLRootElement root = o instanceof EditorXMLTreeObject ? ((EditorXMLTreeObject) o).getRootElement() : null;
			if (root != null) resolver.resolve(root);
		}
		EditorRefreshParser.resolveUsers(getEditorModel(), resolver, treeObject);
		treeObject.setParsable();
		if (definitions.isParsable() && errorsManager.hasErrors(treeObject)) treeObject.setState('\u0001');
		return treeObject;
	}

	private EditorDirectoryObject directoryOf(EditorTreeObject object) {
		if (object == null || object instanceof EditorDirectoryObject) return (EditorDirectoryObject) object;
		DefaultMutableTreeNode node = findNode(object);
		for (; node != null; node = (DefaultMutableTreeNode) node.getParent()) {
			if (node.getUserObject() instanceof EditorDirectoryObject) return (EditorDirectoryObject) node.getUserObject();
		}
		return null;
	}

	private void refresh() {
		EditorDirectoryObject dirObject = directoryOf(selected);
		if (dirObject == null) return;
		new RefreshTreeAction(this).refreshTree(dirObject);
		for (EditorTreeObject o : getEditorModel().getFileToTreeObjects().values()) {
			if (o instanceof EditorXMLTreeObject) ((EditorXMLTreeObject) o).setParsable();
		}
		DefaultMutableTreeNode node = findNode(dirObject);
		if (node != null) {
			getEditorModel().getTreeModel().nodeStructureChanged(node);
			TreePath path = new TreePath(node.getPath());
			tree.setSelectionPath(path);
			tree.expandPath(path);
		}
		selectionChanged();
	}

	private void showErrors() {
		if (selected == null) return;
		StringBuilder buf = new StringBuilder();
		for (ExceptionResult error : errorsManager.getErrors(selected)) {
			int line = error.getSAXParseException().getLineNumber();
			buf.append(line == -1 ? "" : "line " + line + ": ").append(error.getSAXParseException().getMessage()).append('\n');
		}
		JTextArea area = new JTextArea(buf.toString(), 12, 60);
		area.setName("errorsText");
		area.setEditable(false);
		JDialog dialog = new JDialog(frame, "Errors of " + selected.getFileName(), false);
		dialog.setName("errorsDialog");
		dialog.getContentPane().add(new JScrollPane(area));
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}

	/**
	 * Returns the node holding the object, or null.
	 */
	private DefaultMutableTreeNode findNode(EditorTreeObject object) {
		return object == null ? null : getEditorModel().getNode(object);
	}

	/**
	 * Drops the object (and what a directory holds) from the dependencies and the models.
	 */
	private void detach(EditorTreeObject object, DefaultMutableTreeNode node) {
		if (object instanceof EditorDirectoryObject && node != null) {
			for (Object child : Collections.list(node.children())) {
				Object o = ((DefaultMutableTreeNode) child).getUserObject();
				if (o instanceof EditorTreeObject) detach((EditorTreeObject) o, (DefaultMutableTreeNode) child);
			}
		}
		switch (object.getType()) {
		// only these types have dependencies to unlink
		case 0: case 3: case 4: case 5: case 6: case 7: case 11: case 12: case 13:
			object.getDependencies().removeFromModel(errorsManager, handler, getEditorModel());
		}
		if (object instanceof EditorXMLTreeObject) {
			XMLRootElement root = ((EditorXMLTreeObject) object).getRootElement();
			if (root != null) getArticlesModel().remove(root);
		}
		if (object.getFile() != null) getEditorModel().removeTreeObject(object.getFile());
	}

	// ------------------------------------------------------- IDocGeneratorEditor

	@Override
	public RootDirectory getRootDirectory(File dir) {
		RootDirectory found = null;
		for (RootDirectory root : roots) {
			for (File f = dir; f != null; f = f.getParentFile()) {
				if (f.equals(root.getDirectory())) {
					if (found == null || root.getDirectory().getPath().length() > found.getDirectory().getPath().length()) found = root;
					break;
				}
			}
		}
		return found;
	}

	@Override
	public ArticlesModel getArticlesModel() {
		return handler.getArticlesModel();
	}

	@Override
	public EditorModel getEditorModel() {
		return handler.getEditorModel();
	}

	@Override
	public JTree getArticlesTree() {
		return tree;
	}

	@Override
	public EditorParserExternalHandler getExternalHandler() {
		return handler;
	}

	@Override
	public HTMLEditorErrorHandler getErrorHandler() {
		return errorHandler;
	}

	@Override
	public void removeElement(File file, boolean trash) {
		EditorTreeObject object = getTreeObject(file);
		if (object == null) return;
		DefaultMutableTreeNode node = findNode(object);
		if (trash) {
			if (node == null || node.getParent() == null) return;
			TrashedObject trashed = trashManager.trash(object);
			// the trash keeps the content of text files and images only: other files stay on the disk
			if ((trashed.hasTextContent() || trashed.hasImageContent()) && !file.delete()) messageArea.append(file, ExceptionResult.ERROR, "Cannot delete the file", -1);
		}
		detach(object, node);
		// an image or a resource also has a node under its definitions file
		for (DefaultMutableTreeNode theNode : getEditorModel().getNodes(file)) {
			if (theNode.getParent() != null) getEditorModel().getTreeModel().removeNodeFromParent(theNode);
		}
		if (object == selected) tree.clearSelection();
		tree.repaint();
		updateActions();
	}

	@Override
	public ErrorsManager getErrorsManager() {
		return errorsManager;
	}

	@Override
	public EditorTreeObject getTreeObject(File file) {
		return file == null ? null : getEditorModel().getTreeObject(file);
	}

	@Override
	public void changeTrashState(boolean hasContent) {
		if (showTrashItem != null) showTrashItem.setEnabled(hasContent);
	}

	@Override
	public void enableErrorButtons() {
		if (errorsItem != null) errorsItem.setEnabled(selected != null && errorsManager.hasErrors(selected));
		if (tree != null) tree.repaint();
	}

	// ----------------------------------------------------------------- helpers

	/**
	 * The error handler of the window: besides the messages and states, keeps the errors of the
	 * current file in the ErrorsManager, so that Edit > Errors lists them.
	 */
	private class EditorErrorHandler extends HTMLEditorErrorHandler {
		private File file = null;

		private EditorErrorHandler() {
			super(DocGeneratorEditor.this);
		}

		@Override
		public void setFile(File file, String type) {
			this.file = file;
			super.setFile(file, type);
		}

		@Override
		public void addAll(List<ExceptionResult> errorsList) {
			super.addAll(errorsList);
			EditorTreeObject object = getTreeObject(file);
			if (!(object instanceof EditorXMLTreeObject)) return;
			for (ExceptionResult error : errorsList) {
				if (error.getExceptionType() != 0) errorsManager.addError((EditorXMLTreeObject) object, error);
			}
		}
	}

	/**
	 * Loads pages synchronously, so that the preview is complete when setPage returns.
	 */
	@SuppressWarnings("serial")
	private static class SyncHTMLEditorKit extends HTMLEditorKit {
		@Override
		public Document createDefaultDocument() {
			Document document = super.createDefaultDocument();
			((AbstractDocument) document).setAsynchronousLoadPriority(-1);
			return document;
		}
	}
}
