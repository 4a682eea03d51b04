/*
 * Char codes for the kind of value a popup property takes; the trailing comments give each kind's
 * notation.
 */
package org.garmevio.editor.gui.popups.model;

public interface PropertyArgumentType {
  public final static char
    BOOLEAN = 0,
    INT = 1,
    ENUM = 2, // {..., ...}
    STRING = 3,
    REF = 4, // @
    IMAGE_DEF = 5, // E[]
    IMAGE = 6, // E()=@
    RESOURCE_DEF = 7, // R[]
    RESOURCE = 8, // R()=@
    IMAGE_BY_HREF = 9, // E($)
    RESOURCE_BY_HREF = 10, // R($)
    
    LIST = 11,
    
    UNDEFINED = 20;
}
