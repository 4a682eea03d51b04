package org.garmevio.parser;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Looks up the message texts of the parser in the <code>messages</code> bundle of this package.
 */
public class MessagesLoader {
	private static final ResourceBundle bundle = ResourceBundle.getBundle("org.garmevio.parser.messages");

	private MessagesLoader() {
	}

	/**
	 * Returns the text of a key, its {0}, {1}... placeholders replaced by the arguments.
	 */
	public static String getMessage(String key, Object[] args) {
		return MessageFormat.format(bundle.getString(key), args);
	}
}
