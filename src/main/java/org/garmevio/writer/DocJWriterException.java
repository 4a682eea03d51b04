package org.garmevio.writer;

/**
 * The error raised by a directory writer.
 */
public class DocJWriterException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * @param message the message
     */
    public DocJWriterException(String message) {
        super(message);
    }
}
