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
        refreshParser = new EditorRefreshParser(editorModel, dirObject.getRootDirectory(), externalHandler, editor.getErrorHandler());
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
                case ObjectWrapper.STATE_UNCHANGED:
                case ObjectWrapper.STATE_UPDATED: {
                    nodes.add(wrapper.node);
                    break;
                }
                case ObjectWrapper.STATE_NEW: {
                    if (isdocFiles) {
                        nodes.add(addNewObjectInDocfiles(dirObject, dirObjectNode, wrapper));
                        break;
                    }
                    if (imageFilter.accept(wrapper.file)) {
                        nodes.add(addNewImageObject(dirObject, dirObjectNode, wrapper));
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
            return editorModel.addTreeObject(treeObject);
        }
        return null;
    }

    private DefaultMutableTreeNode addNewImageObject(final EditorDirectoryObject dirObject, @SuppressWarnings("unused") final DefaultMutableTreeNode dirObjectNode, final ObjectWrapper wrapper) {
        final File file = wrapper.file;
        final EditorTreeObject known = editorModel.getTreeObject(file);
        final EditorImageObject imageObj = known instanceof EditorImageObject ? (EditorImageObject)known : new EditorImageObject(file, dirObject.getRootDirectory());
        return editorModel.addTreeObject(imageObj);
    }

    private DefaultMutableTreeNode addNewObjectInDocfiles(final EditorDirectoryObject dirObject, @SuppressWarnings("unused") final DefaultMutableTreeNode dirObjectNode, final ObjectWrapper wrapper) {
        final File file = wrapper.file;
        final EditorTreeObject known = editorModel.getTreeObject(file);
        if (imageFilter.accept(file)) {
            final EditorImageObject imageObj = known instanceof EditorImageObject ? (EditorImageObject)known : new EditorImageObject(file, dirObject.getRootDirectory());
            return editorModel.addTreeObject(imageObj);
        }
        final EditorResourceObject resourceObj = known instanceof EditorResourceObject ? (EditorResourceObject)known : new EditorResourceObject(file, dirObject.getRootDirectory());
        return editorModel.addTreeObject(resourceObj);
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
                final ObjectWrapper wrapper = childrenNodes.get(file);
                if (wrapper.treeObject.hasBeenModified()) {
                    wrapper.state = ObjectWrapper.STATE_UPDATED;
                }
                else {
                    wrapper.state = ObjectWrapper.STATE_UNCHANGED;
                }
                processed.add(file);
            }
            else if (acceptFile(isdocFiles, file)) {
                childrenNodes.put(file, new ObjectWrapper(file));
                processed.add(file);
            }
        }
        for (final File file : childrenNodes.keySet()) {
            if (!processed.contains(file)) {
                childrenNodes.get(file).state = ObjectWrapper.STATE_DELETED;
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
            this.state = STATE_UNDEFINED;
            this.file = file;
            this.state = STATE_NEW;
        }

        private ObjectWrapper(final EditorTreeObject treeObject, final DefaultMutableTreeNode node) {
            this.treeObject = null;
            this.node = null;
            this.state = STATE_UNDEFINED;
            this.file = treeObject.getFile();
            this.treeObject = treeObject;
            this.node = node;
        }
    }
}
