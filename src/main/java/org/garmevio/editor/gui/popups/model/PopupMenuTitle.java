/*
 * A popup menu element that only carries a fixed title and no value.
 */
package org.garmevio.editor.gui.popups.model;

public class PopupMenuTitle implements PopupMenuElement {
  private final String title;
  
  PopupMenuTitle (String title) {
    this.title = title;
  }
  
  @Override
  public String getTitle () {
    return title;
  }
}
