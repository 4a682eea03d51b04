package org.garmevio.editor.gui.actions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;

import org.garmevio.editor.gui.IDocGeneratorEditor;
import org.garmevio.editor.model.EditorDirectoryObject;
import org.garmevio.editor.model.EditorImageObject;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.editor.model.EditorResourceObject;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.editor.model.EditorXMLTreeObject;
import org.garmevio.editor.parser.EditorParserExternalHandler;
import org.garmevio.editor.parser.EditorRefreshParser;
import org.garmevio.editor.parser.HTMLEditorErrorHandler;
import org.garmevio.main.Configuration;
import org.mdiutil.swing.ExtensionFileFilter;

public class RefreshTreeAction {
    private final IDocGeneratorEditor editor;
    private final EditorModel editorModel;
    private final Configuration conf = Configuration.getInstance();
    private ExtensionFileFilter xmlFilter = conf.xmlFilter;
    private ExtensionFileFilter imageFilter = conf.imageFilter;
    private EditorRefreshParser refreshParser;

    public RefreshTreeAction(final IDocGeneratorEditor editor) {
        this.editor = editor;
        this.editorModel = editor.getEditorModel();
    }

    public void refreshTree(final EditorDirectoryObject dirObject) {
        final EditorParserExternalHandler externalHandler = editor.getExternalHandler();
        final HTMLEditorErrorHandler errorhandler = editor.getErrorHandler();
        refreshParser = new EditorRefreshParser(editorModel, dirObject.getRootDirectory(), externalHandler, errorhandler);
        final Map<File, ObjectWrapper> childrenNodes = createNodeList(dirObject);
        removeAllUnder(dirObject);
        final DefaultMutableTreeNode dirObjectNode = editorModel.getNode(dirObject);
        final List<DefaultMutableTreeNode> nodes = addAllUnder(dirObject, childrenNodes);
        for (final DefaultMutableTreeNode theNode : nodes) {
            dirObjectNode.add(theNode);
        }
        editor.getArticlesTree().updateUI();
    }

    private List<DefaultMutableTreeNode> addAllUnder(final EditorDirectoryObject dirObject, final Map<File, ObjectWrapper> childrenNodes) {
        final EditorParserExternalHandler externalHandler = editor.getExternalHandler();
        externalHandler.resetParser();
        dirObject.setUndefined(false);
        final List<DefaultMutableTreeNode> nodes = new ArrayList<DefaultMutableTreeNode>();

        final boolean isdocFiles = dirObject.isDocFilesDirectory();
        final DefaultMutableTreeNode dirObjectNode = editorModel.getNode(dirObject);

        for (final ObjectWrapper wrapper : childrenNodes.values()) {
            switch (wrapper.state) {
                case 1:
                case 2: {
                    final DefaultMutableTreeNode node = wrapper.node;
                    nodes.add(node);
                    break;
                }
                case 3: {
                    if (isdocFiles) {
                        final DefaultMutableTreeNode node = addNewObjectInDocfiles(dirObject, dirObjectNode, wrapper);
                        nodes.add(node);
                        break;
                    }
                    if (imageFilter.accept(wrapper.file)) {
                        final DefaultMutableTreeNode node = addNewImageObject(dirObject, dirObjectNode, wrapper);
                        nodes.add(node);
                        break;
                    }
                    if (xmlFilter.accept(wrapper.file)) {
                        final DefaultMutableTreeNode node = addNewXMLObject(dirObject, dirObjectNode, wrapper);
                        if (node != null) {
                            nodes.add(node);
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
        }
        return nodes;
    }

    private DefaultMutableTreeNode addNewXMLObject(@SuppressWarnings("unused") final EditorDirectoryObject dirObject, @SuppressWarnings("unused") final DefaultMutableTreeNode dirObjectNode, final ObjectWrapper wrapper) {
        final File file = wrapper.file;
        final EditorXMLTreeObject treeObject = refreshParser.parseXMLElement(file);
        if (treeObject != null) {
            final DefaultMutableTreeNode theNode = editorModel.addTreeObject(treeObject);
            return theNode;
        }
        return null;
    }

    private DefaultMutableTreeNode addNewImageObject(final EditorDirectoryObject dirObject, @SuppressWarnings("unused") final DefaultMutableTreeNode dirObjectNode, final ObjectWrapper wrapper) {
        final File file = wrapper.file;
        final EditorTreeObject known = editorModel.getTreeObject(file);
        final EditorImageObject imageObj = known instanceof EditorImageObject ? (EditorImageObject)known : new EditorImageObject(file, dirObject.getRootDirectory());
        final DefaultMutableTreeNode imageNode = editorModel.addTreeObject(imageObj);
        return imageNode;
    }

    private DefaultMutableTreeNode addNewObjectInDocfiles(final EditorDirectoryObject dirObject, @SuppressWarnings("unused") final DefaultMutableTreeNode dirObjectNode, final ObjectWrapper wrapper) {
        final File file = wrapper.file;
        final EditorTreeObject known = editorModel.getTreeObject(file);
        if (imageFilter.accept(file)) {
            final EditorImageObject imageObj = known instanceof EditorImageObject ? (EditorImageObject)known : new EditorImageObject(file, dirObject.getRootDirectory());
            final DefaultMutableTreeNode imageNode = editorModel.addTreeObject(imageObj);
            return imageNode;
        }
        final EditorResourceObject resourceObj = known instanceof EditorResourceObject ? (EditorResourceObject)known : new EditorResourceObject(file, dirObject.getRootDirectory());
        final DefaultMutableTreeNode resourceNode = editorModel.addTreeObject(resourceObj);
        return resourceNode;
    }

    private void removeAllUnder(final EditorDirectoryObject dirObject) {
        final DefaultMutableTreeNode node = editorModel.getNode(dirObject);
        node.removeAllChildren();
    }

    private Map<File, ObjectWrapper> createNodeList(final EditorDirectoryObject dirObject) {
        final boolean isdocFiles = dirObject.isDocFilesDirectory();
        final Map<File, ObjectWrapper> childrenNodes = new TreeMap<File, ObjectWrapper>();
        final DefaultMutableTreeNode directoryNode = editorModel.getNode(dirObject);
        int i = 0;
        while (i < directoryNode.getChildCount()) {
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode)directoryNode.getChildAt(i);
            final Object o = node.getUserObject();
            if (o instanceof EditorTreeObject) {
                final EditorTreeObject treeObject = (EditorTreeObject)o;
                final ObjectWrapper wrapper = new ObjectWrapper(treeObject, node);
                if (treeObject instanceof EditorDirectoryObject) {
                    final EditorDirectoryObject childDirObject = (EditorDirectoryObject)treeObject;
                    childrenNodes.put(childDirObject.getDirectory(), wrapper);
                }
                else {
                    childrenNodes.put(treeObject.getFile(), wrapper);
                }
            }
            ++i;
        }
        final Set<File> processed = new HashSet<File>();
        final File[] files = dirObject.getDirectory().listFiles();
        for (int j = 0; j < files.length; ++j) {
            final File file = files[j];
            if (childrenNodes.containsKey(file)) {
                final ObjectWrapper wrapper2 = childrenNodes.get(file);
                final boolean hasBeenModified = wrapper2.treeObject.hasBeenModified();
                if (hasBeenModified) {
                    wrapper2.state = 2;
                }
                else {
                    wrapper2.state = 1;
                }
                processed.add(file);
            }
            else if (acceptFile(isdocFiles, file)) {
                final ObjectWrapper wrapper2 = new ObjectWrapper(file);
                childrenNodes.put(file, wrapper2);
                processed.add(file);
            }
        }
        for (final File file : childrenNodes.keySet()) {
            if (!processed.contains(file)) {
                final ObjectWrapper wrapper2 = childrenNodes.get(file);
                wrapper2.state = 4;
                editor.removeElement(file, false);
            }
        }
        return childrenNodes;
    }

    private boolean acceptFile(final boolean isdocFiles, final File file) {
        if (isdocFiles) {
            return true;
        }
        return imageFilter.accept(file) || xmlFilter.accept(file);
    }

    private class ObjectWrapper
    {
        private static final char STATE_UNDEFINED = '\0';
        private static final char STATE_UNCHANGED = '\u0001';
        private static final char STATE_UPDATED = '\u0002';
        private static final char STATE_NEW = '\u0003';
        private static final char STATE_DELETED = '\u0004';
        private final File file;
        private EditorTreeObject treeObject;
        private DefaultMutableTreeNode node;
        private char state;

        private ObjectWrapper(final File file) {
            this.treeObject = null;
            this.node = null;
            this.state = '\0';
            this.file = file;
            this.state = '\u0003';
        }

        private ObjectWrapper(final EditorTreeObject treeObject, final DefaultMutableTreeNode node) {
            this.treeObject = null;
            this.node = null;
            this.state = '\0';
            this.file = treeObject.getFile();
            this.treeObject = treeObject;
            this.node = node;
        }
    }
}
