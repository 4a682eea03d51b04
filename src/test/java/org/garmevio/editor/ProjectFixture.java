package org.garmevio.editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.garmevio.editor.gui.DocGeneratorEditor;

/**
 * Writes a documentation project with a file of each kind, for the tests.
 */
public final class ProjectFixture {
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	private ProjectFixture() {
	}

	/**
	 * Writes the project into dir: a package, a subfolder, doc-files with a PNG and a PDF, images
	 * and resources definitions, articles referencing each other (Introduction -> Reference#Options,
	 * includes Common, uses the infobox Person, the image logo and the resource spec), two articles
	 * named "Twice", one file not well-formed (broken.xml) and one not valid (invalid.xml).
	 */
	public static File create(File dir) throws IOException {
		new File(dir, "sub").mkdirs();
		new File(dir, "doc-files").mkdirs();
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "doc-files/logo.png"));
		ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "sub/photo.png"));
		write(dir, "doc-files/spec.pdf", "%PDF-1.4\n%%EOF\n");
		xml(dir, "package.xml", "<package name=\"org.demo\"/>");
		xml(dir, "images.xml", "<images>\n  <image id=\"logo\" url=\"doc-files/logo.png\"/>\n</images>");
		xml(dir, "resources.xml", "<resources>\n  <resource id=\"spec\" url=\"doc-files/spec.pdf\"/>\n</resources>");
		xml(dir, "intro.xml", "<article desc=\"Introduction\">\n  <title>Overview</title>\n"
				+ "  <p>Read <ref desc=\"Reference#Options\"/> and the <resource id=\"spec\">specification</resource>, <b>bold</b>.</p>\n"
				+ "  <img id=\"logo\" align=\"center\" width=\"50%\" border=\"true\" borderType=\"softShadow\" caption=\"The logo\"/>\n"
				+ "  <img id=\"logo\"><area shape=\"rect\" coords=\"0,0,10,10\" desc=\"Reference\"/></img>\n"
				+ "  <p>Unknown: <ref desc=\"Nowhere\"/>.</p>\n  <include desc=\"Common\"/>\n"
				+ "  <infobox id=\"Person\"><prop name=\"born\">1900</prop></infobox>\n</article>");
		xml(dir, "sub/reference.xml", "<article desc=\"Reference\">\n  <title id=\"opts\">Options</title>\n"
				+ "  <p>Back to <ref desc=\"Introduction\"/>. <img href=\"photo.png\" align=\"right\"/></p>\n</article>");
		xml(dir, "sub/common.xml", "<article desc=\"Common\">\n  <title>Notes</title>\n  <p>Common notes.</p>\n</article>");
		xml(dir, "dup1.xml", "<article desc=\"Twice\"><p>one</p></article>");
		xml(dir, "dup2.xml", "<article desc=\"Twice\"><p>two</p></article>");
		xml(dir, "broken.xml", "<article desc=\"Broken\"><p>not closed</article>");
		xml(dir, "invalid.xml", "<article desc=\"Invalid\"><unknownElement/></article>");
		xml(dir, "redirect.xml", "<redirect desc=\"Intro\" redirectTo=\"Introduction\"/>");
		xml(dir, "disamb.xml", "<disambArticle desc=\"Ref\"><p><ref desc=\"Reference\"/></p></disambArticle>");
		xml(dir, "template.xml", "<template desc=\"Template\"><p>template</p></template>");
		xml(dir, "index.xml", "<index referTo=\"Introduction\"><p><ref desc=\"Introduction\"/></p></index>");
		xml(dir, "fallback.xml", "<fallback id=\"missing\"><p>fallback</p></fallback>");
		xml(dir, "person.xml", "<infoboxDefinition id=\"Person\"><property name=\"born\" title=\"Born\"/></infoboxDefinition>");
		xml(dir, "menus.xml", "<leftMenu><menu desc=\"Introduction\"/></leftMenu>");
		xml(dir, "header.xml", "<header><p>Header</p></header>");
		xml(dir, "footer.xml", "<footer><p>Footer</p></footer>");
		xml(dir, "categories.xml", "<categories><category name=\"Tools\"/></categories>");
		xml(dir, "dictionary.xml", "<dictionary><entry word=\"XML\"/></dictionary>");
		return dir;
	}

	/**
	 * Writes an XML file (the declaration, then the text) under dir.
	 */
	public static File xml(File dir, String path, String text) throws IOException {
		return write(dir, path, HEAD + text + "\n");
	}

	public static File write(File dir, String path, String text) throws IOException {
		File file = new File(dir, path);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Opens the window on the root directory on the event thread, as the program's start does: built
	 * elsewhere, its layout can deadlock with the messages that the parse appends on the event thread.
	 */
	public static DocGeneratorEditor open(File dir) throws Exception {
		DocGeneratorEditor[] editor = new DocGeneratorEditor[1];
		SwingUtilities.invokeAndWait(() -> editor[0] = new DocGeneratorEditor(List.of(dir), null));
		return editor[0];
	}

	/**
	 * Returns the component of the window, its menus included, that has this name, or null.
	 */
	public static <T extends Component> T find(JFrame frame, String name, Class<T> type) {
		JMenuBar bar = frame.getJMenuBar();
		if (bar != null) {
			for (int i = 0; i < bar.getMenuCount(); i++) {
				T found = find(bar.getMenu(i).getPopupMenu(), name, type);
				if (found != null) return found;
			}
		}
		return find(frame.getContentPane(), name, type);
	}

	private static <T extends Component> T find(Container container, String name, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (name.equals(c.getName()) && type.isInstance(c)) return type.cast(c);
			Container inner = c instanceof JMenu ? ((JMenu) c).getPopupMenu() : c instanceof Container ? (Container) c : null;
			T found = inner == null ? null : find(inner, name, type);
			if (found != null) return found;
		}
		return null;
	}
}
