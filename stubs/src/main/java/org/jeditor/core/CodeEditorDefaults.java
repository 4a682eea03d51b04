// Stand-in for the maker's org.jeditor library, written for this project (only the members it calls).
package org.jeditor.core;

import java.awt.Color;
import java.awt.Font;

/**
 * The settings of a code editor. This stand-in uses rows and cols only; the styles, the gutter and the
 * painting flags are kept but not drawn.
 */
public class CodeEditorDefaults {
    public int cols = 80;
    public int rows = 25;
    public boolean eolMarkers = true;
    public boolean paintInvalid = true;
    public boolean lineHighlight = true;
    public boolean gutter = true;
    /** Colors and font styles (Font.PLAIN, BOLD, ITALIC) by token id. */
    public Color[] colors = new Color[32];
    public int[] fontStyles = new int[32];

    public CodeEditorDefaults() {
    }

    public CodeEditorDefaults(CodeEditorDefaults defaults) {
        cols = defaults.cols;
        rows = defaults.rows;
        eolMarkers = defaults.eolMarkers;
        paintInvalid = defaults.paintInvalid;
        lineHighlight = defaults.lineHighlight;
        gutter = defaults.gutter;
        colors = defaults.colors.clone();
        fontStyles = defaults.fontStyles.clone();
    }

    public void setStyle(byte tokenId, Color color, boolean italic, boolean bold) {
        colors[tokenId] = color;
        fontStyles[tokenId] = (italic ? Font.ITALIC : 0) | (bold ? Font.BOLD : 0);
    }

    public void removeGutter() {
        gutter = false;
    }
}
