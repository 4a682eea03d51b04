// Stand-in for the maker's org.jeditor library, written for this project (only the members it calls).
package org.jeditor.core;

import org.jeditor.scripts.base.Token;

/**
 * Told when a syntax document has been re-tokenized and of each token found.
 */
public interface SyntaxListener {
    void documentUpdated(SyntaxDocument document);

    void startToken(int lineIndex, int offset, Token token);
}
