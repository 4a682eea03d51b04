/*
 * Context popup for the element editor that offers element templates to insert at the caret or to
 * replace the selection with. setSelectedObject maps the selected tree object to a menu kind and
 * loads that kind's menus from the PopupsMenusModel singleton; until it is called, no items are
 * built. createPopupItems builds Add or Replace menus from those menus and groups. Picking an
 * entry runs openDialog, which gathers property values in AddElementDialog, checks the mandatory
 * ones, turns them into an XMLNode with createNodeFromValues, and inserts or replaces the text. As
 * a SyntaxListener it also records the latest document.
 */
package org.garmevio.editor.gui.popups;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.garmevio.editor.gui.popups.model.AbstractPopupElementProperty;
import org.garmevio.editor.gui.popups.model.ElementMenuType;
import org.garmevio.editor.gui.popups.model.PopupCompoundProperty;
import org.garmevio.editor.gui.popups.model.PopupElementContentProperty;
import org.garmevio.editor.gui.popups.model.PopupElementMenu;
import org.garmevio.editor.gui.popups.model.PopupMenuMixedType;
import org.garmevio.editor.gui.popups.model.PopupMenuProperty;
import org.garmevio.editor.gui.popups.model.PopupsMenusModel;
import org.garmevio.editor.model.EditorArticleObject;
import org.garmevio.editor.model.EditorCategoriesObject;
import org.garmevio.editor.model.EditorDictionaryObject;
import org.garmevio.editor.model.EditorDirectoryObject;
import org.garmevio.editor.model.EditorFooterObject;
import org.garmevio.editor.model.EditorHeaderObject;
import org.garmevio.editor.model.EditorImagesDefObject;
import org.garmevio.editor.model.EditorInfoboxDefObject;
import org.garmevio.editor.model.EditorMenusObject;
import org.garmevio.editor.model.EditorModel;
import org.garmevio.editor.model.EditorPackageObject;
import org.garmevio.editor.model.EditorResourcesDefObject;
import org.garmevio.editor.model.EditorTreeObject;
import org.garmevio.model.globals.ArticlesModel;
import org.jeditor.core.SyntaxDocument;
import org.jeditor.core.SyntaxListener;
import org.jeditor.gui.AbstractContextEditorPopup;
import org.jeditor.scripts.base.Token;
import org.mdiutil.xml.tree.XMLNode;

public class ElementEditorPopup extends AbstractContextEditorPopup implements SyntaxListener {

    /**
     * Both models are only passed on to AddElementDialog when a menu entry is chosen.
     */
    private final ArticlesModel model;
    private final EditorModel editorModel;
    private EditorTreeObject selectedObject = null;
    /**
     * -1 means the selected tree object has no popup kind.
     */
    private short elementType = -1;
    /**
     * True for articles, dictionaries, categories, headers and footers; it enables Cut/Copy/Paste
     * and the Replace menu.
     */
    private boolean acceptCutPasteReplace = false;
    /**
     * Null whenever no popup items should be built: an unknown kind, a directory that is not a
     * package, or an empty menu set.
     */
    private PopupsMenusModel.ElementMenus elementMenus = null;

    /**
     * isUpdated and document are only written, by documentUpdated.
     */
    private boolean isUpdated = true;
    private SyntaxDocument document = null;

    public ElementEditorPopup(ArticlesModel model, EditorModel editorModel) {
        this.model = model;
        this.editorModel = editorModel;
        createDefaultPopupItems();
    }

    /**
     * The flags are reset first so that each branch only sets what its kind needs. The first
     * matching instanceof test wins, so the order of the tests decides the kind of an object that
     * matches several.
     */
    public void setSelectedObject(EditorTreeObject selectedObject) {
        PopupsMenusModel menusModel = PopupsMenusModel.getInstance();
        this.selectedObject = selectedObject;
        acceptCutPasteReplace = false;
        elementMenus = null;
        if (selectedObject instanceof EditorArticleObject
                || selectedObject instanceof EditorDictionaryObject
                || selectedObject instanceof EditorCategoriesObject) {
            elementType = ElementMenuType.ARTICLE;
            elementMenus = menusModel.getElementMenus(elementType);
            acceptCutPasteReplace = true;
        } else if (selectedObject instanceof EditorImagesDefObject) {
            elementType = ElementMenuType.IMAGE_DEF;
            elementMenus = menusModel.getElementMenus(elementType);
        } else if (selectedObject instanceof EditorResourcesDefObject) {
            elementType = ElementMenuType.RESOURCE_DEF;
            elementMenus = menusModel.getElementMenus(elementType);
        } else if (selectedObject instanceof EditorPackageObject) {
            elementType = ElementMenuType.PACKAGE;
            elementMenus = menusModel.getElementMenus(elementType);
        } else if (selectedObject instanceof EditorDirectoryObject) {
            // A directory gets the package menus only when it is a package; otherwise elementMenus
            // stays null and no items are built.
            EditorDirectoryObject dirObject = (EditorDirectoryObject) selectedObject;
            if (dirObject.isPackage()) {
                elementType = ElementMenuType.PACKAGE;
                elementMenus = menusModel.getElementMenus(elementType);
            }
        } else if (selectedObject instanceof EditorMenusObject) {
            elementType = ElementMenuType.MENU;
            elementMenus = menusModel.getElementMenus(elementType);
        } else if (selectedObject instanceof EditorInfoboxDefObject) {
            elementType = ElementMenuType.INFOBOX;
            elementMenus = menusModel.getElementMenus(elementType);
        } else if (selectedObject instanceof EditorHeaderObject) {
            elementType = ElementMenuType.HEADER;
            elementMenus = menusModel.getElementMenus(elementType);
            acceptCutPasteReplace = true;
        } else if (selectedObject instanceof EditorFooterObject) {
            elementType = ElementMenuType.FOOTER;
            acceptCutPasteReplace = true;
            elementMenus = menusModel.getElementMenus(elementType);
        } else {
            elementType = -1;
        }
        // Normalizing an empty menu set to null lets createPopupItems test a single condition.
        if (elementMenus != null && elementMenus.isEmpty()) {
            elementMenus = null;
        }
    }

    /**
     * Returns false when there is nothing to show. With no selection it offers every entry under
     * Add. With a selection, only kinds that accept cut/paste offer Replace, filtered to entries
     * and groups marked for replace. For example, offsets 10..10 in an article give Paste plus
     * Add, while 10..25 in an image definition return false with no items added.
     */
    @Override
    protected boolean createPopupItems(final int line, final int column, final int selectionStart, final int selectionEnd) {
        if (elementMenus == null) {
            return false;
        }
        if (acceptCutPasteReplace) {
            // Cut and Copy need a non-empty selection; Paste is always offered for these kinds.
            if (selectionStart != selectionEnd) {
                add(cutAction);
                add(copyAction);
            }
            add(pasteAction);
            addSeparator();
        }
        JMenu parentMenu = null;
        if (selectionStart == selectionEnd) {
            parentMenu = new JMenu("Add");
        } else if (acceptCutPasteReplace) {
            parentMenu = new JMenu("Replace");
        }
        // Reached only when acceptCutPasteReplace is false, so no Cut/Paste items were added
        // before returning.
        if (parentMenu == null) {
            // a selection in a kind that replaces nothing: no menu to show
            return false;
        }
        add(parentMenu);
        if (selectionStart == selectionEnd) {
            // Ungrouped entries come first, then each group as a submenu; every item's action
            // captures the offsets passed to this call.
            for (List<PopupElementMenu> menuList : elementMenus.getPopupElementMenus().values()) {
                for (final PopupElementMenu menu : menuList) {
                    AbstractAction theAction = new AbstractAction(menu.getTitle()) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            openDialog(menu, selectionStart, selectionEnd);
                        }
                    };
                    JMenuItem item = new JMenuItem(theAction);
                    if (menu.hasTooltip()) {
                        item.setToolTipText(menu.getTooltip());
                    }
                    parentMenu.add(item);
                }

            }
            for (PopupsMenusModel.MenuGroup menuGroup : elementMenus.getMenuGroups()) {
                addMenuGroup(menuGroup, parentMenu, selectionStart, selectionEnd, true);
            }
        } else {
            // Replace shows only the entries and groups marked as included in replace.
            for (List<PopupElementMenu> menuList : elementMenus.getPopupElementMenus().values()) {
                for (final PopupElementMenu menu : menuList) {
                    if (menu.isIncludedInReplace()) {
                        AbstractAction theAction = new AbstractAction(menu.getTitle()) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                openDialog(menu, selectionStart, selectionEnd);
                            }
                        };
                        JMenuItem item = new JMenuItem(theAction);
                        if (menu.hasTooltip()) {
                            item.setToolTipText(menu.getTooltip());
                        }
                        parentMenu.add(item);
                    }

                }

            }
            for (PopupsMenusModel.MenuGroup menuGroup : elementMenus.getMenuGroups()) {
                if (menuGroup.isIncludedInReplace()) {
                    addMenuGroup(menuGroup, parentMenu, selectionStart, selectionEnd, false);
                }
            }
        }
        return true;
    }

    /**
     * Recursively builds one submenu per group, with child groups placed before the group's own
     * entries. When insert is true everything is included; when it is false only children marked
     * for replace are, and the flag passes down unchanged.
     */
    private void addMenuGroup(PopupsMenusModel.MenuGroup menuGroup, JMenu parentMenu, final int selectionStart, final int selectionEnd, boolean insert) {
        JMenu groupMenu = new JMenu(menuGroup.getName());
        parentMenu.add(groupMenu);
        for (PopupsMenusModel.MenuGroup childGroup : menuGroup.getMenuGroups()) {
            if (insert || childGroup.isIncludedInReplace()) {
                addMenuGroup(childGroup, groupMenu, selectionStart, selectionEnd, insert);
            }
        }
        for (List<PopupElementMenu> menuList : menuGroup.getPopupElementMenus().values()) {
            for (final PopupElementMenu menu : menuList) {
                if (insert || menu.isIncludedInReplace()) {
                    AbstractAction theAction = new AbstractAction(menu.getTitle()) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            openDialog(menu, selectionStart, selectionEnd);
                        }
                    };
                    JMenuItem item = new JMenuItem(theAction);
                    if (menu.hasTooltip()) {
                        item.setToolTipText(menu.getTooltip());
                    }
                    groupMenu.add(item);
                }

            }

        }

    }

    /**
     * Valid when every mandatory name is a key in the values map. The value itself is not
     * inspected, and an empty mandatory set is always valid.
     */
    private boolean checkMandatoryProperties(PopupElementMenu menu, Map<String, Object> propertiesValues) {
        Set<String> mandatoryProperties = menu.getMandatoryProperties();
        boolean isValid = true;
        for (String name : mandatoryProperties) {
            if (!propertiesValues.containsKey(name)) {
                isValid = false;
                break;
            }
        }
        return isValid;
    }

    /**
     * Builds an element named after the menu. Each value whose property is applied and allowed
     * becomes an attribute (Boolean, Integer or String), or the CDATA text for the content
     * property; other value types are dropped. Values that fail that test count only when they are
     * true Booleans of a compound property; those names are gathered and written later as one
     * attribute.
     */
    public XMLNode createNodeFromValues(PopupElementMenu menu, Map<String, Object> propertiesValues) {
        char mixedType = menu.getMixedType();
        boolean isMixed = menu.isMixed();
        boolean multipleLines = menu.hasMultipleLines();
        boolean hasCDATA = false;
        Map<String, CompoundPropertyValues> compoundPropertiesValues = new HashMap<>();
        XMLNode node = new XMLNode(menu.getName());
        for (Map.Entry<String, Object> entry : propertiesValues.entrySet()) {
            String name = entry.getKey();
            PopupMenuProperty property = menu.getProperty(name);
            // This also skips names the menu has no property for, since instanceof is false for
            // null.
            if (!(property instanceof AbstractPopupElementProperty)) {
                continue;
            }
            Object value = entry.getValue();
            if (property.isApplied() && property.allowValue(value)) {
                if (value instanceof Boolean) {
                    node.addAttribute(name, (boolean) (Boolean) value);
                } else if (value instanceof Integer) {
                    int i = (int) (Integer) value;
                    node.addAttribute(name, i);
                } else if (value instanceof String) {
                    String theValue = (String) value;
                    if (property instanceof PopupElementContentProperty) {
                        // Multi-line content is wrapped in newlines unless it already starts with
                        // one: abc becomes \nabc\n, while \nabc is kept as is. Single-line content
                        // loses at most one leading and one trailing newline, so \nabc\n becomes
                        // abc.
                        if(multipleLines && !theValue.startsWith("\n")){
                            theValue = '\n' + theValue + '\n';
                        } else if(!multipleLines){
                            if(theValue.startsWith("\n")){
                                theValue = theValue.substring(1);
                            }
                            if(theValue.endsWith("\n")){
                                theValue = theValue.substring(0, theValue.length() - 1);
                            }
                        }
                        node.setCDATA(theValue);
                        hasCDATA = true;
                    } else {
                        node.addAttribute(name, theValue);
                    }
                }
            } else {
                if (property.isInCompoundProperty()) {
                    if (value instanceof Boolean) {
                        boolean b = (boolean) (Boolean) value;
                        if (b) {
                            addToCompoundPropertyValues(compoundPropertiesValues, property.getPopupCompoundProperty(), name);
                        }
                    }
                }
            }
        }
        // Mixed elements without content still get CDATA: one newline when multi-line or
        // LINEBREAK, with multipleLines taking precedence over EMPTYLINE; two newlines for
        // EMPTYLINE; otherwise an empty string.
        if (!hasCDATA && isMixed) {
                if(multipleLines || mixedType == PopupMenuMixedType.LINEBREAK){
                    node.setCDATA("\n");
                }
                else if(mixedType == PopupMenuMixedType.EMPTYLINE){
                    node.setCDATA("\n\n");
                }
                else{
                    node.setCDATA("");
                }
        }
        if (!compoundPropertiesValues.isEmpty()) {
            serializeCompoundPropertiesValues(node, compoundPropertiesValues);
        }
        return node;
    }

    /**
     * Called from a menu item. The selected text seeds the dialog, and it is empty when the
     * offsets are equal. A return of 0 with all mandatory properties present inserts the node at
     * the caret or replaces the selection. Any other return, or a missing mandatory value, leaves
     * the text unchanged.
     */
    private void openDialog(PopupElementMenu menu, int selectionStart, int selectionEnd) {
        String selectedText = editor.getText(selectionStart, selectionEnd - selectionStart);
        AddElementDialog dialog = new AddElementDialog(model, editorModel, menu, selectedObject, selectedText);
        int ret = dialog.showDialog(this);
        if (ret == 0) {
            Map<String, Object> propertiesValues = dialog.getPropertiesValues();
            boolean isValid = checkMandatoryProperties(menu, propertiesValues);
            if (isValid) {
                XMLNode node = createNodeFromValues(menu, propertiesValues);
                String stringContent = node.toString(2);
                if (selectionStart == selectionEnd) {
                    editor.insertText(selectionStart, stringContent);
                } else {
                    editor.replaceText(selectionStart, selectionEnd, stringContent);
                }
            }
        }
    }

    /**
     * Writes one attribute per compound property, named after it, holding the onChecked tokens of
     * the checked names separated by spaces. Names come from a TreeSet, so they are in
     * alphabetical order: checked bold and italic with tokens b and i give "b i".
     */
    private void serializeCompoundPropertiesValues(XMLNode node, Map<String, CompoundPropertyValues> compoundPropertiesValues) {
        for (CompoundPropertyValues compoundValues : compoundPropertiesValues.values()) {
            StringBuilder buf = new StringBuilder();
            PopupCompoundProperty compoundProperty = compoundValues.compoundProperty;
            for (Iterator<String> it = compoundValues.values.iterator(); it.hasNext();) {
                String theName = it.next();
                if (compoundProperty.hasProperty(theName)) {
                    PopupCompoundProperty.Property theProperty = compoundProperty.getProperty(theName);
                    buf.append(theProperty.onChecked);
                    if (it.hasNext()) {
                        buf.append(" ");
                    }
                }
            }
            node.addAttribute(compoundProperty.getName(), buf.toString());
        }
    }

    /**
     * Groups checked names by compound property name and creates the holder on first use; the set
     * ignores repeated names.
     */
    private void addToCompoundPropertyValues(Map<String, CompoundPropertyValues> compoundPropertiesValues, PopupCompoundProperty compoundProperty, String propertyName) {
        CompoundPropertyValues theValues;
        String name = compoundProperty.getName();
        if (compoundPropertiesValues.containsKey(name)) {
            theValues = compoundPropertiesValues.get(name);
        } else {
            theValues = new CompoundPropertyValues(compoundProperty);
            compoundPropertiesValues.put(name, theValues);
        }
        theValues.addValue(propertyName);
    }

    /**
     * Only records the latest document and marks it updated; startToken does nothing.
     */
    @Override
    public void documentUpdated(SyntaxDocument document) {
        isUpdated = true;
        this.document = document;
    }

    @Override
    public void startToken(int lineIndex, int offset, Token token) {
    }

    /**
     * Holds one compound property and the names of its checked member properties. The names are
     * kept sorted so the serialized attribute does not depend on the order in which the values
     * arrived.
     */
    private static class CompoundPropertyValues {

        private PopupCompoundProperty compoundProperty;
        private Set<String> values = new TreeSet<>();

        private CompoundPropertyValues(PopupCompoundProperty compoundProperty) {
            this.compoundProperty = compoundProperty;
        }

        private void addValue(String name) {
            values.add(name);
        }
    }

}
