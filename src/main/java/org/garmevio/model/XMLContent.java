package org.garmevio.model;

/**
 * One item of the content of an article.
 */
public interface XMLContent {
}
