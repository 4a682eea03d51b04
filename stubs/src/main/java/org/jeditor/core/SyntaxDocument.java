// Stand-in for the maker's org.jeditor library, written for this project (only the members it calls).
package org.jeditor.core;

import javax.swing.text.PlainDocument;

/**
 * The document of a code editor: plain text, no tokenizing in this stand-in.
 */
public class SyntaxDocument extends PlainDocument {
}
