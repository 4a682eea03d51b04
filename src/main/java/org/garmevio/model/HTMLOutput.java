package org.garmevio.model;

/**
 * The root object that the HTML writer emits output for.
 */
public interface HTMLOutput {
}
