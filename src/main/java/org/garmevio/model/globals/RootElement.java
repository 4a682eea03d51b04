package org.garmevio.model.globals;

/**
 * Common supertype of everything that can be identified in a documentation set: articles,
 * definitions and files.
 */
public interface RootElement {
}
