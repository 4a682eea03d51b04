package org.garmevio.writer;

/**
 * Writes the head of elements. Only used as a type by the article writers.
 */
public interface ElementHeadWriter {
}
