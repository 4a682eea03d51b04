package org.garmevio.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.mdiutil.swing.ExtensionFileFilter;

/**
 * The global settings of the application: file filters, schemas and the preview style sheet.
 */
public class Configuration {
	private static Configuration conf = null;

	/**
	 * Accepts the XML files.
	 */
	public ExtensionFileFilter xmlFilter = new ExtensionFileFilter("XML files", "xml");

	/**
	 * Accepts the image files.
	 */
	public ExtensionFileFilter imageFilter = new ExtensionFileFilter("Images", "png", "jpg", "jpeg", "gif", "bmp", "svg");

	private URL styleSheet = null;

	private Configuration() {
	}

	public static Configuration getInstance() {
		if (conf == null) conf = new Configuration();
		return conf;
	}

	/**
	 * Returns the schema of the article format.
	 */
	public URL getSchema() {
		return Configuration.class.getResource("article.xsd");
	}

	/**
	 * Returns the schema of the images and resources definitions files.
	 */
	public URL getImageDefinitionSchema() {
		return Configuration.class.getResource("definitions.xsd");
	}

	/**
	 * Returns the style sheet of the preview, copied once to a temporary file so that it can be
	 * linked from the pages.
	 */
	public URL getStyleSheet() {
		if (styleSheet == null) {
			try (InputStream in = Configuration.class.getResourceAsStream("style.css")) {
				File file = File.createTempFile("style", ".css");
				file.deleteOnExit();
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				styleSheet = file.toURI().toURL();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return styleSheet;
	}
}
