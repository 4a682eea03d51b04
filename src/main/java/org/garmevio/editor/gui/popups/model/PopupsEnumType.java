/*
 * An ordered set of enumeration values for popup properties, each paired with a display title. The
 * list keeps insertion order for indexed access through getValue(int), and the map gives lookup by
 * value; addValue keeps the two in step.
 */
package org.garmevio.editor.gui.popups.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupsEnumType {
  private final String name;
  private final List<EnumValue> values = new ArrayList<>();
  private final Map<String, EnumValue> valuesMap = new HashMap<>();
  
  PopupsEnumType (String name) {
    this.name = name;
  }
  
  public String getName () {
    return name;
  }
  
  public String getValue (int i) {
    return values.get(i).value;
  }
  
  /**
   * A null title falls back to the value itself. A value that is already present is ignored and
   * returns false, so the first title given for a value wins.
   */
  public boolean addValue (String value, String title) {
    if (title == null) title = value;
    if (!valuesMap.containsKey(value)) {
      EnumValue theValue = new EnumValue(value, title);
      values.add(theValue);
      valuesMap.put(value, theValue);
      return true;
    }
    return false;
  }
  
  public List<EnumValue> getValues () {
    return values;
  }
  
  public Map<String, EnumValue> getValuesMap () {
    return valuesMap;
  }
  
  public class EnumValue {
    private final String value;
    private final String title;
    
    private EnumValue (String value, String title) {
      this.value = value;
      // Only the first letter of the title is uppercased, so the title (or the value it falls back
      // to) must be non-empty.
      this.title = title.substring(0, 1).toUpperCase()+title.substring(1);
    }
    
    public String getValue () {
      return value;
    }
    
    public String getTitle () {
      return title;
    }
  }
}
