package org.garmevio.editor.gui.popups;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.garmevio.editor.gui.popups.model.ElementMenuType;
import org.garmevio.editor.gui.popups.model.PopupCompoundProperty;
import org.garmevio.editor.gui.popups.model.PopupElementContentProperty;
import org.garmevio.editor.gui.popups.model.PopupElementMenu;
import org.garmevio.editor.gui.popups.model.PopupElementProperty;
import org.garmevio.editor.gui.popups.model.PopupElementPropertyGroup;
import org.garmevio.editor.gui.popups.model.PopupMenuMixedType;
import org.garmevio.editor.gui.popups.model.PopupMenuProperty;
import org.garmevio.editor.gui.popups.model.PopupPropertyAdapter;
import org.garmevio.editor.gui.popups.model.PopupsEnumType;
import org.garmevio.editor.gui.popups.model.PopupsMenusModel;
import org.garmevio.editor.gui.popups.model.PropertyArgumentType;
import org.garmevio.editor.gui.popups.model.PropertyEditorType;
import org.mdiutil.xml.ResolverSAXHandler;
import org.mdiutil.xml.XMLSAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Parse the file menus.xml to fill the PopupsMenusModel singleton.
 */
public class PopupMenusParser {
    private final PopupsMenusModel model = PopupsMenusModel.getInstance();
    
    /** Creates a new instance of PopupMenusParser */
    public PopupMenusParser() {
    }
    
    public void parseMenus() {
        XMLSAXParser parser = new XMLSAXParser("Menus");
        parser.setValidating(true);
        URL schema = PopupMenusParser.class.getResource("menus.xsd");
        parser.setSchema(schema);
        MenusHandler handler = new MenusHandler();
        URL url = PopupMenusParser.class.getResource("menus.xml");
        parser.setHandler(handler);
        parser.parse(url);
    }
    
    private class MenusHandler extends ResolverSAXHandler {
        private PopupsEnumType enumeration = null;
        private final Stack<PopupsMenusModel.MenuGroup> menuGroups = new Stack<PopupsMenusModel.MenuGroup>();
        private PopupsMenusModel.MenuGroup menuGroup = null;
        private PopupElementMenu menu = null;
        private PopupElementPropertyGroup propertyGroup = null;
        private PopupPropertyAdapter propertyAdapter = null;
        private final Map<String, List<String>> appliesOn = new HashMap<String, List<String>>();
        private final Map<String, String> editorSyntaxMap = new HashMap<String, String>();
        private PopupPropertyAdapter.OnValue onValue = null;
        private PopupCompoundProperty compoundProperty = null;
        private PopupsMenusModel.ElementMenus elementMenus = null;

        @Override
        public void startElement(String uri, String localname, String qname, Attributes attr) throws SAXException {
            switch (qname) {
                case "enum":
                    parseEnum(attr);
                    break;
                    
                case "enumValue":
                    if (enumeration != null) {
                        parseEnumValue(attr);
                    }
                    break;
                    
                case "menu":
                    if (elementMenus != null) {
                        parseMenu(attr);
                    }
                    break;
                    
                case "articles":
                    elementMenus = model.addElementMenus(ElementMenuType.ARTICLE);
                    break;

                case "images":
                    elementMenus = model.addElementMenus(ElementMenuType.IMAGE_DEF);
                    break;

                case "resources":
                    elementMenus = model.addElementMenus(ElementMenuType.RESOURCE_DEF);
                    break;
                    
                case "menus":
                    elementMenus = model.addElementMenus(ElementMenuType.MENU);
                    break;
                    
                case "packages":
                    elementMenus = model.addElementMenus(ElementMenuType.PACKAGE);
                    break;
                    
                case "header":
                    elementMenus = model.addElementMenus(ElementMenuType.HEADER);
                    break;
                    
                case "footer":
                    elementMenus = model.addElementMenus(ElementMenuType.FOOTER);
                    break;
                    
                case "infobox":
                    elementMenus = model.addElementMenus(ElementMenuType.INFOBOX);
                    break;
                    
                case "menuGroup":
                    if (elementMenus != null) {
                        parseMenuGroup(attr);
                    }
                    break;
                    
                case "group":
                    parsePropertyGroup(attr);
                    break;
                    
                case "title":
                    if (menu != null) {
                        parseTitle(attr);
                    }
                    break;
                    
                case "property":
                    if (menu != null) {
                        if (compoundProperty == null) {
                            parseProperty(attr);
                        } else {
                            parseCompoundPropertyProperty(attr);
                        }
                    }
                    break;
                    
                case "compoundProperty":
                    if (menu != null) {
                        parseCompoundProperty(attr);
                    }
                    break;
                    
                case "contentProperty":
                    if (menu != null) {
                        parseContentProperty(attr);
                    }
                    break;
                    
                case "propertyAdapter":
                    if (menu != null) {
                        parsePropertyAdapter(attr);
                    }
                    break;
                    
                case "appliesOn":
                    if (propertyAdapter != null) {
                        parseAppliesOn(attr);
                    }
                    break;
                    
                case "onValue":
                    if (propertyAdapter != null) {
                        parseOnValue(attr);
                    }
                    break;
                    
                case "addSuffix":
                    if (onValue != null) {
                        parseAddSuffix(attr);
                    }
                    break;
            }
        }
        
        private void error(String message) {
            error(new SAXParseException(message, locator));
        }
        
        @Override
        public void endElement(String uri, String localname, String qname) throws SAXException {
            switch (qname) {
                case "enum":
                    enumeration = null;
                    break;
                    
                case "articles":
                case "images":
                case "resources":
                case "menus":
                case "packages":
                case "infobox":
                case "header":
                case "footer":
                    elementMenus = null;
                    break;
                    
                case "menu":
                    resolveMenu();
                    menu = null;
                    appliesOn.clear();
                    break;
                    
                case "menuGroup":
                    menuGroups.pop();
                    if (menuGroups.empty()) {
                        menuGroup = null;
                    } else {
                       menuGroup = menuGroups.peek();
                    }
                    break;
                    
                case "group":
                    propertyGroup = null;
                    break;
                    
                case "compoundProperty":
                    if (compoundProperty != null) {
                        resolveCompoundProperty();
                        compoundProperty = null;
                    }
                    break;
                    
                case "propertyAdapter":
                    propertyAdapter = null;
                    break;
                    
                case "onValue":
                    onValue = null;
                    break;
            }
        }
        
        private void resolveCompoundProperty() {
            final Iterator<Map.Entry<String, PopupCompoundProperty.Property>> it = compoundProperty.getProperties().entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry<String, PopupCompoundProperty.Property> entry = it.next();
                final String name = entry.getKey();
                if (menu.hasProperty(name)) {
                    final PopupMenuProperty property = menu.getProperty(name);
                    if (property instanceof PopupElementProperty && property.getArgumentType() == PropertyArgumentType.BOOLEAN) {
                        final PopupElementProperty elementProperty = (PopupElementProperty)property;
                        elementProperty.setPopupCompoundProperty(compoundProperty);
                        entry.getValue().setProperty(elementProperty);
                    } else {
                        error("Property of name " + name + " for menu " + menu.getName() + " is not a boolean property");
                    }
                } else {
                    error("No Property of name " + name + " for menu " + menu.getName());
                }
            }
        }
        
        private void resolveMenu() {
            Iterator<Map.Entry<String, List<String>>> it = appliesOn.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry<String, List<String>> entry = it.next();
                final PopupPropertyAdapter adapter = menu.getPropertyAdapter(entry.getKey());
                final Iterator<String> it2 = entry.getValue().iterator();
                while (it2.hasNext()) {
                    final String name = it2.next();
                    if (menu.hasProperty(name)) {
                        final PopupMenuProperty property = menu.getProperty(name);
                        if (property instanceof PopupElementProperty) {
                            adapter.addAppliesOn((PopupElementProperty)property);
                        } else {
                            error("Property of name " + name + " for menu " + menu.getName() + " is not a PopupElementProperty");
                        }
                    }
                }
            }
            Iterator<Map.Entry<String, String>> it2 = editorSyntaxMap.entrySet().iterator();
            while (it2.hasNext()) {
                final Map.Entry<String, String> entry = it2.next();
                if (menu.hasProperty(entry.getValue())) {
                    final PopupMenuProperty property = menu.getProperty(entry.getKey());
                    property.setEditorSyntax(menu.getProperty(entry.getValue()));
                }
            }
        }
        
        private void parsePropertyGroup(Attributes attr) {
            String title = null;
            boolean isHorizontal = false;
            boolean border = true;
            String enablerTitle = null;
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                switch (attrname) {
                    case "title":
                        title = attrvalue.trim();
                        break;
                    case "enabler":
                        enablerTitle = attrvalue.trim();
                        break;
                    case "orientation":
                        isHorizontal = attrvalue.equals("horizontal");
                        break;
                    case "border":
                        border = attrvalue.equals("true");
                        break;
                }
            }
            if (title != null) {
                propertyGroup = menu.addPropertyGroup(title, border, isHorizontal);
                propertyGroup.setEnabler(enablerTitle);
            }
        }
        
        private void parseOnValue(Attributes attr) {
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                if (attrname.equals("value")) {
                    onValue = propertyAdapter.addOnValue(attrvalue);
                }
            }
        }
        
        private void parseAddSuffix(Attributes attr) {
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                if (attrname.equals("suffix")) {
                    final PopupPropertyAdapter.Function f = new PopupPropertyAdapter.AddSuffix(attrvalue.trim());
                    onValue.setFunction(f);
                }
            }
        }
        
        private void parseAppliesOn(Attributes attr) {
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                if (attrname.equals("name")) {
                    final String name = propertyAdapter.getName();
                    List<String> list;
                    if (appliesOn.containsKey(name)) {
                        list = appliesOn.get(name);
                    } else {
                        list = new ArrayList<String>();
                        appliesOn.put(name, list);
                    }
                    list.add(attrvalue);
                }
            }
        }
        
        private void parsePropertyAdapter(Attributes attr) {
            String name = null;
            String title = null;
            String defaultValue = null;
            boolean forceDefault = false;
            String tooltip = null;
            String enumTypeName = null;
            char argumentType = PropertyArgumentType.UNDEFINED;
            char editorType = PropertyEditorType.DEFAULT;
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                switch (attrname) {
                    case "name":
                        name = attrvalue.trim();
                        break;
                    case "title":
                        title = attrvalue.trim();
                        break;
                    case "tooltip":
                        tooltip = attrvalue.trim();
                        break;
                    case "defaultValue":
                        defaultValue = attrvalue.trim();
                        if (defaultValue.isEmpty()) {
                            defaultValue = null;
                        }
                        break;
                    case "forceDefault":
                        forceDefault = attrvalue.equals("true");
                        break;
                    case "argumentType":
                        argumentType = getArgumentType(attrvalue);
                        break;
                    case "editor":
                        editorType = getEditorType(attrvalue);
                        break;
                    case "enumType":
                        enumTypeName = attrvalue.trim();
                        break;
                }
            }
            if (name != null && argumentType != PropertyArgumentType.UNDEFINED) {
                propertyAdapter = null;
                if (propertyGroup != null) {
                    propertyAdapter = propertyGroup.addPropertyAdapter(name, title, argumentType);
                } else {
                    propertyAdapter = menu.addPropertyAdapter(name, title, argumentType);
                }
                propertyAdapter.setEditorType(editorType);
                propertyAdapter.setTooltip(tooltip);
                if (defaultValue != null) {
                    propertyAdapter.setDefaultValue(defaultValue);
                    propertyAdapter.forceDefault(forceDefault);
                }
                if (argumentType == PropertyArgumentType.ENUM && enumTypeName != null
                        && model.hasEnumeration(enumTypeName)) {
                    propertyAdapter.setEnumType(model.getEnumeration(enumTypeName));
                }
            }
        }
        
        private void parseContentProperty(Attributes attr) {
            String name = null;
            String title = null;
            String defaultValue = null;
            boolean forceDefault = false;
            String editorSyntax = null;
            int editorLinesCount = 8;
            int editorColumnsCount = 10;
            boolean useInReplace = false;
            char argumentType = PropertyArgumentType.UNDEFINED;
            char editorType = PropertyEditorType.DEFAULT;
            String tooltip = null;
            PopupElementContentProperty property;
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                switch (attrname) {
                    case "name":
                        name = attrvalue.trim();
                        break;
                    case "title":
                        title = attrvalue.trim();
                        break;
                    case "tooltip":
                        tooltip = attrvalue.trim();
                        break;
                    case "defaultValue":
                        defaultValue = attrvalue.trim();
                        if (defaultValue.isEmpty()) {
                            defaultValue = null;
                        }
                        break;
                    case "forceDefault":
                        forceDefault = attrvalue.equals("true");
                        break;
                    case "argumentType":
                        argumentType = getArgumentType(attrvalue);
                        break;
                    case "editor":
                        editorType = getEditorType(attrvalue);
                        break;
                    case "editorSyntax":
                        editorSyntax = attrvalue.trim();
                        break;
                    case "editorLinesCount":
                        try {
                            editorLinesCount = Integer.parseInt(attrvalue.trim());
                        } catch (NumberFormatException e) {
                            // keep the default count
                        }
                        break;
                    case "editorColumnsCount":
                        try {
                            editorColumnsCount = Integer.parseInt(attrvalue.trim());
                        } catch (NumberFormatException e) {
                            // keep the default count
                        }
                        break;
                    case "useInReplace":
                        useInReplace = attrvalue.equals("true");
                        break;
                }
            }
            if (name != null && argumentType != PropertyArgumentType.UNDEFINED) {
                if (propertyGroup != null) {
                    property = propertyGroup.setContentProperty(name, title, argumentType);
                } else {
                    property = menu.setContentProperty(name, title, argumentType);
                }
                if (useInReplace) {
                    menu.setPropertyForReplace(property);
                }
                property.setEditorType(editorType);
                if (editorSyntax != null) {
                    editorSyntaxMap.put(name, editorSyntax);
                }
                property.setTooltip(tooltip);
                property.setEditorLinesCount(editorLinesCount);
                property.setEditorColumnsCount(editorColumnsCount);
                if (defaultValue != null) {
                    property.setDefaultValue(defaultValue);
                    property.forceDefault(forceDefault);
                }
            }
        }
        
        private void parseTitle(Attributes attr) {
            String title = null;
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                switch (attrname) {
                    case "title":
                        title = attrvalue.trim();
                        break;
                }
            }
            if (title != null) {
                menu.addTitle(title);
            }
        }
        
        private void parseCompoundProperty(Attributes attr) {
            String name = null;
            char argumentType = PropertyArgumentType.UNDEFINED;
            boolean mandatory = false;
            boolean useInReplace = false;
            compoundProperty = null;
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                final String attrvalue = attr.getValue(i);
                switch (attrname) {
                    case "name":
                        name = attrvalue.trim();
                        break;
                    case "mandatory":
                        mandatory = attrvalue.equals("true");
                        break;
                    case "useInReplace":
                        useInReplace = attrvalue.equals("true");
                        break;
                    case "argumentType":
                        argumentType = getArgumentType(attrvalue);
                        break;
                }
            }
            if (name != null && argumentType != PropertyArgumentType.UNDEFINED) {
                if (propertyGroup != null) {
                    compoundProperty = propertyGroup.addCompoundProperty(name, argumentType);
                } else {
                    compoundProperty = menu.addCompoundProperty(name, argumentType);
                }
                if (useInReplace) {
                    menu.setPropertyForReplace(compoundProperty);
                }
                if (mandatory) {
                    menu.addMandatoryProperty(name);
                }
            }
        }
        
        private void parseCompoundPropertyProperty(Attributes attr) {
            String name = null;
            String onChecked = null;
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                switch (attrname) {
                    case "name":
                        name = attrvalue.trim();
                        break;
                    case "onChecked":
                        onChecked = attrvalue.trim();
                        break;
                }
            }
            if (name != null && onChecked != null) {
                compoundProperty.addProperty(name, onChecked);
            }
        }
        
        private void parseProperty(Attributes attr) {
            String name = null;
            String title = null;
            String defaultValue = null;
            boolean forceDefault = false;
            String enumTypeName = null;
            char condition = PopupElementProperty.CONDITION_NONE;
            char argumentType = PropertyArgumentType.UNDEFINED;
            char editorType = PropertyEditorType.DEFAULT;
            String editorSyntax = null;
            int editorLinesCount = 8;
            int editorColumnsCount = 10;
            boolean mandatory = false;
            boolean useInReplace = false;
            String tooltip = null;
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                switch (attrname) {
                    case "name":
                        name = attrvalue.trim();
                        break;
                    case "title":
                        title = attrvalue.trim();
                        break;
                    case "mandatory":
                        mandatory = attrvalue.equals("true");
                        break;
                    case "useInReplace":
                        useInReplace = attrvalue.equals("true");
                        break;
                    case "condition":
                        condition = getConditionType(attrvalue);
                        break;
                    case "tooltip":
                        tooltip = attrvalue.trim();
                        break;
                    case "defaultValue":
                        defaultValue = attrvalue.trim();
                        if (defaultValue.isEmpty()) {
                            defaultValue = null;
                        }
                        break;
                    case "forceDefault":
                        forceDefault = attrvalue.equals("true");
                        break;
                    case "argumentType":
                        argumentType = getArgumentType(attrvalue);
                        break;
                    case "editor":
                        editorType = getEditorType(attrvalue);
                        break;
                    case "editorSyntax":
                        editorSyntax = attrvalue.trim();
                        break;
                    case "editorLinesCount":
                        try {
                            editorLinesCount = Integer.parseInt(attrvalue.trim());
                        } catch (NumberFormatException e) {
                            // keep the default count
                        }
                        break;
                    case "editorColumnsCount":
                        try {
                            editorColumnsCount = Integer.parseInt(attrvalue.trim());
                        } catch (NumberFormatException e) {
                            // keep the default count
                        }
                        break;
                    case "enumType":
                        enumTypeName = attrvalue.trim();
                        break;
                }
            }
            if (name != null && argumentType != PropertyArgumentType.UNDEFINED) {
                PopupElementProperty property;
                if (propertyGroup != null) {
                    property = propertyGroup.addProperty(name, title, argumentType);
                } else {
                    property = menu.addProperty(name, title, argumentType);
                }
                if (useInReplace) {
                    menu.setPropertyForReplace(property);
                }
                property.setEditorType(editorType);
                property.setTooltip(tooltip);
                property.setEditorLinesCount(editorLinesCount);
                property.setEditorColumnsCount(editorColumnsCount);
                if (mandatory) {
                    menu.addMandatoryProperty(name);
                }
                property.setCondition(condition);
                if (editorSyntax != null) {
                    editorSyntaxMap.put(name, editorSyntax);
                }
                if (defaultValue != null) {
                    property.setDefaultValue(defaultValue);
                    property.forceDefault(forceDefault);
                }
                if (argumentType == PropertyArgumentType.ENUM && enumTypeName != null
                        && model.hasEnumeration(enumTypeName)) {
                    property.setEnumType(model.getEnumeration(enumTypeName));
                }
            }
        }
        
        private char getConditionType(String conditionName) {
            switch (conditionName) {
                case "notEmpty":
                    return PopupElementProperty.CONDITION_NOT_EMPTY;
                case "notZero":
                    return PopupElementProperty.CONDITION_NOT_ZERO;
                default:
                    return PopupElementProperty.CONDITION_NONE;
            }
        }
        
        /**
         * Returns the argument type code, or 20 if the type is unknown.
         */
        private char getArgumentType(String typeName) {
            switch (typeName) {
                case "boolean":
                    return PropertyArgumentType.BOOLEAN;
                case "int":
                    return PropertyArgumentType.INT;
                case "enum":
                    return PropertyArgumentType.ENUM;
                case "string":
                    return PropertyArgumentType.STRING;
                case "list":
                    return PropertyArgumentType.LIST;
                case "ref":
                    return PropertyArgumentType.REF;
                case "image":
                    return PropertyArgumentType.IMAGE;
                case "resource":
                    return PropertyArgumentType.RESOURCE;
                case "imageDef":
                    return PropertyArgumentType.IMAGE_DEF;
                case "resourceDef":
                    return PropertyArgumentType.RESOURCE_DEF;
                case "imageByHref":
                    return PropertyArgumentType.IMAGE_BY_HREF;
                case "resourceByHref":
                    return PropertyArgumentType.RESOURCE_BY_HREF;
                default:
                    return PropertyArgumentType.UNDEFINED;
            }
        }
        
        private char getEditorType(String typeName) {
            switch (typeName) {
                case "textfield":
                    return PropertyEditorType.TEXTFIELD;
                case "textarea":
                    return PropertyEditorType.TEXTAREA;
                case "codeeditor":
                    return PropertyEditorType.CODEEDITOR;
                case "colorchooser":
                    return PropertyEditorType.COLORCHOOSER;
                default:
                    return PropertyEditorType.DEFAULT;
            }
        }
        
        private void parseEnum(Attributes attr) {
            String name = null;
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                if (attrname.equals("name")) {
                    name = attrvalue.trim();
                }
            }
            if (name != null) {
                enumeration = model.addEnumeration(name);
            }
        }
        
        private void parseEnumValue(Attributes attr) {
            String value = null;
            String title = null;
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                if (attrname.equals("value")) {
                    value = attrvalue.trim();
                } else if (attrname.equals("title")) {
                    title = attrvalue.trim();
                }
            }
            if (value != null) {
                enumeration.addValue(value, title);
            }
        }
        
        private void parseMenuGroup(Attributes attr) {
            String name = null;
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                if (attrname.equals("name")) {
                    name = attrvalue.trim();
                    name = name.substring(0, 1).toUpperCase() + name.substring(1);
                }
            }
            if (name != null) {
                if (menuGroup == null) {
                    menuGroup = elementMenus.addMenuGroup(name);
                } else {
                    menuGroup = menuGroup.addMenuGroup(name);
                }
                menuGroups.push(menuGroup);
            }
        }
        
        private void parseMenu(Attributes attr) {
            String name = null;
            String title = null;
            String tooltip = null;
            char mixedType = PopupMenuMixedType.FALSE;
            boolean multipleLines = false;
            boolean includedInReplace = false;
            editorSyntaxMap.clear();
            for (int i = 0; i < attr.getLength(); i++) {
                String attrname = attr.getQName(i);
                String attrvalue = attr.getValue(i);
                switch (attrname) {
                    case "name":
                        name = attrvalue.trim();
                        break;
                    case "title":
                        title = attrvalue.trim();
                        break;
                    case "tooltip":
                        tooltip = attrvalue.trim();
                        break;
                    case "mixed":
                        switch (attrvalue) {
                            case "false":
                                mixedType = PopupMenuMixedType.FALSE;
                                break;
                            case "true":
                                mixedType = PopupMenuMixedType.TRUE;
                                break;
                            case "lineBreak":
                                mixedType = PopupMenuMixedType.LINEBREAK;
                                break;
                            case "emptyLine":
                                mixedType = PopupMenuMixedType.EMPTYLINE;
                                break;
                        }
                        break;
                    case "multipleLines":
                        multipleLines = attrvalue.equals("true");
                        break;
                    case "includedInReplace":
                        includedInReplace = attrvalue.equals("true");
                        break;
                }
            }
            if (name != null) {
                menu = new PopupElementMenu(name, title);
                menu.setTooltip(tooltip);
                menu.setMixedType(mixedType);
                menu.setMultipleLines(multipleLines);
                menu.includeInReplace(includedInReplace);
                if (menuGroup != null) {
                    menuGroup.addPopupElementMenu(menu);
                } else {
                    elementMenus.addPopupElementMenu(menu);
                }
            }
        }
    }
}
