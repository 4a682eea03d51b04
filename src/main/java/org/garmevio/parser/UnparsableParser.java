package org.garmevio.parser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.garmevio.model.XMLArticle;
import org.garmevio.model.XMLDisambArticle;
import org.garmevio.model.XMLFallbackArticle;
import org.garmevio.model.XMLFooter;
import org.garmevio.model.XMLHeader;
import org.garmevio.model.XMLIndex;
import org.garmevio.model.XMLParentArticle;
import org.garmevio.model.XMLRedirect;
import org.garmevio.model.globals.AbstractXMLRootElement;
import org.garmevio.model.globals.ArticlesMenus;
import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.globals.PackageModel;
import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.XMLInfoboxDefinition;
import org.garmevio.model.globals.XMLRootElement;
import org.garmevio.model.unparsable.CategoriesFile;
import org.garmevio.model.unparsable.DictionaryFile;
import org.garmevio.model.unparsable.ElementDefinitionsFile;

/**
 * Builds the root element of a file that could not be parsed. Its kind is guessed from the first
 * tag of the text (or from the name <code>package.xml</code>), its attributes read from that tag.
 */
public class UnparsableParser {
	private static final Pattern TAG = Pattern.compile("<([A-Za-z_][\\w.:-]*)([^<>]*)");

	public UnparsableParser() {
	}

	/**
	 * Returns the element, not parsable, or null when no kind is found.
	 */
	public XMLRootElement parseXMLElement(RootDirectory root, File file) {
		String[] tag = readFirstTag(file);
		String name = file.getName().equals("package.xml") ? "package" : tag[0];
		XMLRootElement element = createRootElement(name, attr -> getAttribute(tag[1], attr), root, file);
		if (element != null) ((AbstractXMLRootElement) element).setParsable(false);
		return element;
	}

	/**
	 * Returns the name and the attributes text of the first tag of a file (null, "" when none).
	 */
	static String[] readFirstTag(File file) {
		try {
			Matcher m = TAG.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			if (m.find()) return new String[] { m.group(1), m.group(2) };
		} catch (IOException e) {
		}
		return new String[] { null, "" };
	}

	private static String getAttribute(String tagText, String name) {
		Matcher m = Pattern.compile("(?:^|\\s)" + name + "\\s*=\\s*([\"'])(.*?)\\1").matcher(tagText);
		return m.find() ? m.group(2) : null;
	}

	/**
	 * Creates the empty root element for a root element name (null for an unknown name), with its
	 * input file, root directory and the attributes of the root element. Articles get their ID (the
	 * <code>id</code> attribute, else the file name without extension).
	 */
	static XMLRootElement createRootElement(String name, Function<String, String> attr, RootDirectory root, File file) {
		if (name == null) return null;
		String baseName = file.getName().replaceFirst("\\.[xX][mM][lL]$", "");
		String desc = attr.apply("desc") != null ? attr.apply("desc") : baseName;
		String id = attr.apply("id") != null ? attr.apply("id") : baseName;
		String pack = root == null ? null : root.getPackage();
		AbstractXMLRootElement element;
		switch (name) {
			case "article":
			case "template": {
				XMLArticle article = new XMLArticle(null, desc, false, false);
				article.setTemplate(name.equals("template"));
				element = article;
				break;
			}
			case "redirect":
				element = new XMLRedirect(desc, false);
				break;
			case "disambArticle":
				element = new XMLDisambArticle(desc, false);
				break;
			case "index":
				element = new XMLIndex();
				break;
			case "fallback":
				element = new XMLFallbackArticle(id);
				break;
			case "header":
				element = new XMLHeader();
				break;
			case "footer":
				element = new XMLFooter();
				break;
			case "package": {
				PackageModel packModel = new PackageModel(file, root);
				packModel.setPackage(attr.apply("name"));
				element = packModel;
				break;
			}
			case "infoboxDefinition":
				element = new XMLInfoboxDefinition(id);
				break;
			case "leftMenu":
				element = new ArticlesMenus();
				break;
			case "categories":
				element = new CategoriesFile(file, root);
				break;
			case "dictionary":
				element = new DictionaryFile(file, root);
				break;
			case "images":
			case "resources": {
				ElementDefinitionsFile<?> defs = name.equals("images")
					? new ElementDefinitionsFile<ImageDefinition>(file, root, true)
					: new ElementDefinitionsFile<ResourceDefinition>(file, root, false);
				defs.setPackage(pack);
				element = defs;
				break;
			}
			default:
				return null;
		}
		element.setInputFile(file);
		element.setRoot(root);
		if (element instanceof XMLParentArticle) {
			XMLParentArticle article = (XMLParentArticle) element;
			article.setID(id);
			article.setHeader(attr.apply("header"));
		}
		return element;
	}
}
