/*
 * Declares the factory methods through which a popup container registers its properties, compound
 * properties, adapters and content property, each by name and argument type and, in some
 * overloads, a display title.
 */
package org.garmevio.editor.gui.popups.model;

public interface PopupMenuParent {
  public PopupElementProperty addProperty (String name, char argumentType);
  public PopupElementProperty addProperty (String name, String title, char argumentType);
  public PopupCompoundProperty addCompoundProperty (String name, char argumentType);
  public PopupPropertyAdapter addPropertyAdapter (String name, char argumentType);
  public PopupPropertyAdapter addPropertyAdapter (String name, String title, char argumentType);
  public PopupElementContentProperty setContentProperty (String name, char argumentType);
  public PopupElementContentProperty setContentProperty (String name, String title, char argumentType);
}
