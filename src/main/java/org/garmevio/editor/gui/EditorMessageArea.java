package org.garmevio.editor.gui;

import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The message console of the main window: a read-only text area, one line per message.
 */
@SuppressWarnings("serial")
public class EditorMessageArea extends JScrollPane {
	private static final String[] TYPES = { "INFO", "WARNING", "ERROR", "FATAL" };
	private final JTextArea area = new JTextArea(6, 80);

	public EditorMessageArea() {
		area.setEditable(false);
		setViewportView(area);
	}

	/**
	 * Appends a line like <code>ERROR file.xml:12: message</code>. May be called from any thread.
	 *
	 * @param file the file concerned (may be null)
	 * @param type 1 warning, 2 error, 3 fatal error
	 * @param message the message
	 * @param line the line number, or -1 for none
	 */
	public void append(File file, int type, String message, int line) {
		StringBuilder buf = new StringBuilder(type >= 0 && type < TYPES.length ? TYPES[type] : TYPES[0]).append(' ');
		if (file != null) {
			buf.append(file.getName());
			if (line != -1) {
				buf.append(':').append(line);
			}
			buf.append(": ");
		}
		final String text = buf.append(message).append('\n').toString();
		if (SwingUtilities.isEventDispatchThread()) {
			area.append(text);
		} else {
			SwingUtilities.invokeLater(() -> area.append(text));
		}
	}

	/**
	 * Removes every message. May be called from any thread.
	 */
	public void clear() {
		if (SwingUtilities.isEventDispatchThread()) {
			area.setText("");
		} else {
			SwingUtilities.invokeLater(() -> area.setText(""));
		}
	}
}
