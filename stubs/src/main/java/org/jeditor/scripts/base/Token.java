// Stand-in for the maker's org.jeditor library, written for this project (only the members it calls).
package org.jeditor.scripts.base;

/**
 * A token of a syntax document (only used as a type here).
 */
public class Token {
}
