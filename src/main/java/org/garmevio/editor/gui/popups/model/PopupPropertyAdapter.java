/*
 * A property whose own value chooses how values are rewritten. addAppliesOn links target
 * properties to this adapter in both directions. addOnValue maps a value of this adapter to an
 * OnValue that holds a Function. adaptValue then applies the function chosen by the adapter's
 * current propertyValue. AddSuffix is the one Function implemented here, and it appends a fixed
 * string.
 */
package org.garmevio.editor.gui.popups.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupPropertyAdapter extends PopupMenuProperty {
  private final List<PopupElementProperty> appliesOn = new ArrayList<>();
  private final Map<String, OnValue> onValues = new HashMap<>();
  
  @Override
  public boolean isApplied () {
    return false;
  }
  
  PopupPropertyAdapter (String name, char argumentType) {
    super(name, argumentType);
  }
  
  PopupPropertyAdapter (String name, String title, char argumentType) {
    super(name, title, argumentType);
  }
  
  public void addAppliesOn (PopupElementProperty property) {
    appliesOn.add(property);
    // Back-links the target so it can reach this adapter; without this call the target would not
    // know which adapter governs it.
    property.setAdapter(this);
  }
  
  public List<PopupElementProperty> getAppliesOn () {
    return appliesOn;
  }
  
  public OnValue addOnValue (String value) {
    OnValue onValue = new OnValue(value);
    // Registering the same value twice replaces the earlier OnValue in the map.
    onValues.put(value, onValue);
    return onValue;
  }
  
  public Map<String, OnValue> getOnValues () {
    return onValues;
  }
  
  public class OnValue {
    private final String value;
    private Function function = null;
    
    private OnValue (String value) {
      this.value = value;
    }
    
    public String getValue () {
      return value;
    }
    
    public void setFunction (Function function) {
      this.function = function;
    }
    
    public Function getFunction () {
      return function;
    }
  }
  
  @Override
  public String adaptValue (String value) {
    value = super.adaptValue(value);
    if (propertyValue == null) return value;
    // For example, if propertyValue is "px" and maps to AddSuffix("px"), then adaptValue("12")
    // returns "12px". If propertyValue is not mapped, the value passes through unchanged. A mapped
    // OnValue must have its function set first, because getFunction() is called without a null
    // check.
    if (onValues.containsKey(propertyValue))
      return onValues.get(propertyValue).getFunction().adaptValue(value);
    
    return value;
  }
  
  public interface Function {
    public String adaptValue (String value);
  }
  
  public static class AddSuffix implements Function {
    private final String suffix;
    
    public AddSuffix (String suffix) {
      this.suffix = suffix;
    }
    
    public String getSuffix () {
      return suffix;
    }
    
    @Override
    public String adaptValue (String value) {
      return value + suffix;
    }
  }
}
