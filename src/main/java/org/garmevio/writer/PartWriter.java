package org.garmevio.writer;

import java.io.BufferedWriter;

/**
 * Writes a part of an article (tables, Java API links) to the article writer's output.
 */
public class PartWriter {
    /**
     * The output, shared with the article writer.
     */
    protected BufferedWriter writer = null;

    /**
     * Sets the output.
     * @param writer the output
     */
    public void setWriter(BufferedWriter writer) {
        this.writer = writer;
    }
}
