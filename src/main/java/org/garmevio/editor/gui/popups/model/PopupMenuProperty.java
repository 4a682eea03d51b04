/*
 * Base model for one editable popup property. It holds the property's name, display title and
 * argument type, along with editor hints: editor type, a syntax property, an enum type, and line
 * and column counts. It also keeps the current and default values. Subclasses decide isApplied and
 * may override adaptValue to transform values. The accept and allow methods compare a candidate
 * value with the default value, so that values equal to the default can be dropped unless forcing
 * the default is switched on.
 */
package org.garmevio.editor.gui.popups.model;

public abstract class PopupMenuProperty implements PopupMenuElement {
  private final String name;
  private final String title;
  protected final char argumentType;
  /**
   * Starts as PropertyEditorType.DEFAULT until a caller picks a specific editor.
   */
  private char editorType = PropertyEditorType.DEFAULT;
  private PopupMenuProperty editorSyntax = null;
  private PopupsEnumType enumType = null;
  private String defaultValue = null;
  protected boolean forceDefault = false;
  private String tooltip = null;
  
  /**
   * -1 means unset; the has methods test for this sentinel, so setting -1 explicitly also reads as
   * unset.
   */
  private int editorLinesCount = -1;
  private int editorColumnsCount = -1;
  
  protected String propertyValue = null;
  
  public abstract boolean isApplied ();
  
  public boolean isInCompoundProperty () {
    return false;
  }
  
  public PopupCompoundProperty getPopupCompoundProperty () {
    return null;
  }
  
  public void setEditorLinesCount (int editorLinesCount) {
    this.editorLinesCount = editorLinesCount;
  }
  
  public int getEditorLinesCount () {
    return editorLinesCount;
  }
  
  public boolean hasEditorLinesCount () {
    return editorLinesCount != -1;
  }
  
  public void setEditorColumnsCount (int editorColumnsCount) {
    this.editorColumnsCount = editorColumnsCount;
  }
  
  public int getEditorColumnsCount () {
    return editorColumnsCount;
  }
  
  public boolean hasEditorColumnsCount () {
    return editorColumnsCount != -1;
  }
  
  public void setEditorType (char editorType) {
    this.editorType = editorType;
  }
  
  public char getEditorType () {
    return editorType;
  }
  
  public void setEditorSyntax (PopupMenuProperty editorSyntax) {
    this.editorSyntax = editorSyntax;
  }
  
  public PopupMenuProperty getEditorSyntax () {
    return editorSyntax;
  }
  
  public boolean hasEditorSyntax () {
    return editorSyntax != null;
  }
  
  public void setEnumType (PopupsEnumType enumType) {
    this.enumType = enumType;
  }
  
  public PopupsEnumType getEnumType () {
    return enumType;
  }
  
  public boolean hasEnumType () {
    return enumType != null;
  }
  
  @Override
  public String getTitle () {
    return title;
  }
  
  public String getName () {
    return name;
  }
  
  public boolean hasTooltip () {
    return tooltip != null;
  }
  
  /**
   * Capitalizes only the first character, so "open file" becomes "Open file". A non-null tooltip
   * must not be empty, since substring(0, 1) throws on an empty string.
   */
  public void setTooltip (String tooltip) {
    if (tooltip != null)
      this.tooltip = tooltip.substring(0, 1).toUpperCase()+tooltip.substring(1);
    else this.tooltip = null;
  }
  
  public String getTooltip () {
    return tooltip;
  }
  
  PopupMenuProperty (String name, char argumentType) {
    this.name = name;
    // The title is derived from the name by uppercasing its first letter, so "color" gives
    // "Color". The name must therefore be non-empty.
    this.title = name.substring(0, 1).toUpperCase()+name.substring(1);
    this.argumentType = argumentType;
  }
  
  PopupMenuProperty (String name, String title, char argumentType) {
    this.title = title.substring(0, 1).toUpperCase()+title.substring(1);
    this.name = name;
    this.argumentType = argumentType;
  }
  
  public char getArgumentType () {
    return argumentType;
  }
  
  public void setPropertyValue (String value) {
    this.propertyValue = value;
  }
  
  public String getPropertyValue () {
    return propertyValue;
  }
  
  public void setDefaultValue (String defaultValue) {
    // Also overwrites the current value, so a property starts out holding its default until
    // setPropertyValue changes it.
    this.defaultValue = defaultValue;
    this.propertyValue = defaultValue;
  }
  
  public String getDefaultValue () {
    return defaultValue;
  }
  
  public void forceDefault (boolean forceDefault) {
    this.forceDefault = forceDefault;
  }
  
  public boolean isForcingDefault () {
    return forceDefault;
  }
  
  public String adaptValue (String value) {
    return value;
  }
  
  /**
   * Blank or whitespace-only text is rejected. Other text is accepted only when it differs from
   * the default, so with default "10" the text "10" is rejected and "11" is accepted.
   */
  public boolean acceptTextValue (String text) {
    if (!text.trim().isEmpty())
      return ! isDefaultValue(text);
    else
      return false;
  }
  
  /**
   * Accepts only text that Integer.parseInt can read and that differs from the default. The
   * untrimmed text is parsed, so " 5" passes the blank check but then fails parsing and returns
   * false.
   */
  public boolean acceptIntAsTextValue (String text) {
    if (!text.trim().isEmpty()) {
      try {
        Integer.parseInt(text);
        return ! isDefaultValue(text);
      } catch (NumberFormatException e) {
        return false;
      }
    }
    
    return false;
  }
  
  /**
   * A non-default value is always allowed; a value equal to the default is allowed only when
   * forceDefault is on.
   */
  public boolean allowValue (Object value) {
    return isDefaultValue(value) ? forceDefault : true;  
  }
  
  /**
   * With no default set, only a value whose toString is "" counts as default. Otherwise String,
   * Boolean and Integer values are compared through their text, so Integer 5 matches default "5"
   * and Boolean true matches "true"; any other type returns false. The value must be non-null
   * because toString is called on it when there is no default.
   */
  public boolean isDefaultValue (Object value) {
    if (defaultValue == null)
      return value.toString().equals("");
    
    if (value instanceof String) {
      return ((String) value).equals(defaultValue);
    }
    else if (value instanceof Boolean) {
      return ((Boolean) value).toString().equals(defaultValue);
    }
    else if (value instanceof Integer) {
      return ((Integer) value).toString().equals(defaultValue);
    }
    
    return false;
  }
}
