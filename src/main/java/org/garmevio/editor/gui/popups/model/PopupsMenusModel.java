/*
 * Holds the popup menu configuration in a single lazily created instance. It stores named
 * enumerations and, per short element type, an ElementMenus. An ElementMenus keeps menus keyed by
 * name plus a list of MenuGroups, and groups can nest through parent links. createFrom builds a
 * pruned view that keeps only the menus whose names are in a given set and drops groups left
 * empty. The includedInReplace flag moves upward from a group or menu to all of that group's
 * ancestors.
 */
package org.garmevio.editor.gui.popups.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PopupsMenusModel {
  private static PopupsMenusModel model = null;
  
  private final Map<String, PopupsEnumType> enums = new HashMap<>();
  private final Map<Short, ElementMenus> elementMenus = new HashMap<>();

  private PopupsMenusModel () {    
  }
  
  /**
   * The instance is created on the first call and shared by every later caller.
   */
  public static PopupsMenusModel getInstance () {
    if (model == null)
      model = new PopupsMenusModel();    
    
    return model;
  }
  
  public PopupsEnumType addEnumeration (String name) {
    PopupsEnumType theEnum = new PopupsEnumType(name);
    // Adding an enumeration under an existing name replaces the earlier one.
    enums.put(name, theEnum);
    return theEnum;
  }
  
  public Map<String, PopupsEnumType> getEnumerations () {
    return enums;
  }
  
  public boolean hasEnumeration (String name) {
    return enums.containsKey(name);
  }
  
  public PopupsEnumType getEnumeration (String name) {
    return enums.get(name);
  }
  
  public ElementMenus addElementMenus (short elementType) {
    ElementMenus menus = new ElementMenus();
    // Calling this again for the same element type discards the previous ElementMenus for it.
    this.elementMenus.put(elementType, menus);
    return menus;
  }
  
  public Map<Short, ElementMenus> getElementMenus () {
    return elementMenus;
  }
  
  public ElementMenus getElementMenus (short elementType) {
    return elementMenus.get(elementType);
  }
  
  public static class ElementMenus {
    /**
     * The TreeMap iterates menu names in sorted order, and each name maps to a list because
     * several menus may share one name.
     */
    private final Map<String, List<PopupElementMenu>> menus = new TreeMap<>(); 
    private final List<MenuGroup> menuGroups = new ArrayList<>();
    
    public boolean isEmpty () {
      return menus.isEmpty() && menuGroups.isEmpty();
    }
    
    /**
     * The result reuses the same menu lists rather than copying them. For example, with names
     * {"copy"}, menus "copy" and "paste" are reduced to just "copy". A group is kept only if its
     * filtered copy still holds a menu or a nonempty subgroup.
     */
    public ElementMenus createFrom (Set<String> elementNames) {
      ElementMenus elementsMenus = new ElementMenus();
      
      Iterator<Map.Entry<String, List<PopupElementMenu>>> it = menus.entrySet().iterator();
      Map.Entry<String, List<PopupElementMenu>> entry;
      String name;
      while (it.hasNext()) {
        entry = it.next();
        name = entry.getKey();
        if (elementNames.contains(name))
          elementsMenus.menus.put(name, entry.getValue());
      }
      
      Iterator<MenuGroup> it2 = menuGroups.iterator();
      MenuGroup group;
      while (it2.hasNext()) {
        group = it2.next();
        group = group.createFrom(elementNames);
        if (!group.isEmpty())
          elementsMenus.menuGroups.add(group);
      }
      
      return elementsMenus;
    }
    
    public MenuGroup addMenuGroup (String name) {
      // Top-level groups are created without a parent, so includedInReplace propagation stops at
      // them.
      MenuGroup group = new MenuGroup(name);
      menuGroups.add(group);
      return group;
    }
    
    public List<MenuGroup> getMenuGroups () {
      return menuGroups;
    }
    
    public void addPopupElementMenu (PopupElementMenu menu) {
      String name = menu.getName();
      List<PopupElementMenu> list;
      if (menus.containsKey(name))
        list = menus.get(name);
      else {
        list = new ArrayList<>();
        menus.put(name, list);
      }
      list.add(menu);
    }
    
    public Map<String, List<PopupElementMenu>> getPopupElementMenus () {
      return menus;
    }
  }
  
  public static class MenuGroup {
    private final String name;
    private MenuGroup parentGroup = null;
    private final List<MenuGroup> menuGroups = new ArrayList<>();    
    private final Map<String, List<PopupElementMenu>> menus = new TreeMap<>();
    private boolean includedInReplace = false;
    
    private MenuGroup (String name) {
      this.name = name;
    }

    /**
     * Top-level copies get a null parent, matching how addMenuGroup on ElementMenus creates
     * groups.
     */
    private MenuGroup createFrom (Set<String> elementNames) {
      return createFrom(null, elementNames);
    }
    
    private MenuGroup createFrom (MenuGroup parentGroup, Set<String> elementNames) {      
      MenuGroup group = new MenuGroup(this.name);
      // The flag is copied as it stands rather than recomputed from the menus that survive
      // filtering.
      group.includedInReplace = includedInReplace;
      group.parentGroup = parentGroup;
      
      Iterator<Map.Entry<String, List<PopupElementMenu>>> it = menus.entrySet().iterator();
      Map.Entry<String, List<PopupElementMenu>> entry;
      String menuName;
      while (it.hasNext()) {
        entry = it.next();
        menuName = entry.getKey();
        if (elementNames.contains(menuName))
          group.menus.put(menuName, entry.getValue());
      }
      
      Iterator<MenuGroup> it2 = menuGroups.iterator();
      MenuGroup theGroup;
      while (it2.hasNext()) {
        theGroup = it2.next();
        // The new copy is passed as parent, so the filtered tree links to its own copies and not
        // to the original groups.
        theGroup = theGroup.createFrom(group, elementNames);
        if (!theGroup.isEmpty())
          group.menuGroups.add(theGroup);
      }
      
      return group;
    }
    
    public String getName () {
      return name;
    }
    
    @Override
    public String toString () {
      return name;
    }
    
    /**
     * Pushes the same value to every ancestor, so passing false also clears the flag on all
     * parents, even where sibling groups still have it set.
     */
    public void includeInReplace (boolean includedInReplace) {
      this.includedInReplace = includedInReplace;
      if (parentGroup != null) parentGroup.includeInReplace(includedInReplace);
    }
    
    public boolean isEmpty () {
      return menus.isEmpty() && menuGroups.isEmpty();
    }
    
    public boolean isIncludedInReplace () {
      return includedInReplace;
    }
    
    public MenuGroup addMenuGroup (String name) {
      MenuGroup group = new MenuGroup(name);
      // The parent link is what lets includedInReplace travel upward from this subgroup.
      group.parentGroup = this;
      menuGroups.add(group);
      return group;
    }
    
    public List<MenuGroup> getMenuGroups () {
      return menuGroups;
    }
    
    public void addPopupElementMenu (PopupElementMenu menu) {
      String menuName = menu.getName();
      List<PopupElementMenu> list;
      if (menus.containsKey(menuName))
        list = menus.get(menuName);
      else {
        list = new ArrayList<>();
        menus.put(menuName, list);
      }
      // A menu marked for replace flags this group and, through includeInReplace, every ancestor
      // group.
      if (menu.isIncludedInReplace()) {
        includedInReplace = true;
        if (parentGroup != null) parentGroup.includeInReplace(true);
      }
      list.add(menu);
    }
    
    public Map<String, List<PopupElementMenu>> getPopupElementMenus () {
      return menus;
    }
  }
}
