/*
 * Parses one XML file into its root element and registers that element in the model. The first tag
 * of the file decides the path: images or resources roots go through the definitions handler and
 * its own schema, and every other root is read into a tree of Nodes under the general schema.
 * Validation errors are kept but do not stop the build. Only a missing root or a fatal error
 * switches to the UnparsableParser fallback. The tree is turned into an element through the same
 * factory the fallback uses, then filled with titles, paragraphs, includes, infoboxes and inline
 * elements, which are also recorded in the article's lists so the references resolver can later
 * resolve them.
 */
package org.garmevio.parser;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.garmevio.main.Configuration;
import org.garmevio.model.AnchorElement;
import org.garmevio.model.Article;
import org.garmevio.model.ArticleReference;
import org.garmevio.model.XMLArea;
import org.garmevio.model.XMLContent;
import org.garmevio.model.XMLFooter;
import org.garmevio.model.XMLHeader;
import org.garmevio.model.XMLImage;
import org.garmevio.model.XMLImageMap;
import org.garmevio.model.XMLInclude;
import org.garmevio.model.XMLIndex;
import org.garmevio.model.XMLInfobox;
import org.garmevio.model.XMLParagraph;
import org.garmevio.model.XMLParentArticle;
import org.garmevio.model.XMLResource;
import org.garmevio.model.XMLStyledText;
import org.garmevio.model.XMLTitle;
import org.garmevio.model.globals.ArticlesMenus;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.InfoboxDefinition;
import org.garmevio.model.globals.PackageModel;
import org.garmevio.model.globals.RootDirectory;
import org.garmevio.model.globals.XMLInfoboxDefinition;
import org.garmevio.model.globals.XMLRootElement;
import org.garmevio.model.unparsable.ElementDefinitionsFile;
import org.mdiutil.xml.ResolverSAXHandler;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;
import org.mdiutil.xml.XMLSAXParser;
import org.xml.sax.Attributes;

/**
 * Parses one XML file, validated against the shipped schema, into its root element and registers
 * that element in the model. A file that is not valid still gives its element; a file that is not
 * well-formed gives the element of the {@link UnparsableParser}.
 */
public class XMLFileParser {
	private final ArticlesModel model;
	private final Configuration conf = Configuration.getInstance();
	/**
	 * This list is replaced on each parse, not appended to, so it must be read before the next
	 * call.
	 */
	private List<ExceptionResult> results = new ArrayList<>();

	public XMLFileParser(ArticlesModel model) {
		this.model = model;
	}

	/**
	 * Returns the warnings (1), errors (2) and fatal errors (3) of the last parse.
	 */
	public List<ExceptionResult> getExceptionResults() {
		return results;
	}

	/**
	 * Parses a file into its registered root element; null for an unknown root element name.
	 */
	public XMLRootElement parseXMLElement(RootDirectory root, File file) {
		// If the file cannot be read, the name is null, so the general path is taken and the parse
		// itself reports the failure.
		String rootName = UnparsableParser.readFirstTag(file)[0];
		boolean definitions = "images".equals(rootName) || "resources".equals(rootName);
		XMLSAXParser parser = new XMLSAXParser("XML Parser");
		parser.setValidating(true);
		parser.setSchema(definitions ? conf.getImageDefinitionSchema() : conf.getSchema());
		parser.showExceptions(false);
		XMLRootElement element = null;
		boolean fatal;
		if (definitions) {
			XMLResourceDefinitionHandler handler = new XMLResourceDefinitionHandler(file, root, model);
			handler.setPackage(root == null ? null : root.getPackage());
			parser.setHandler(handler);
			parser.parse(file);
			results = handler.getExceptionResults();
			element = handler.getResourcesDefinitionFile();
			// The handler returns null on a fatal error or when no root was read, which selects
			// the fallback.
			fatal = element == null;
		} else {
			TreeHandler handler = new TreeHandler();
			parser.setHandler(handler);
			parser.parse(file);
			results = handler.getExceptionResults();
			// Warnings (1) and validation errors (2) are not fatal, so an invalid file still
			// yields its element; a null top means no element was started.
			fatal = handler.top == null || results.stream().anyMatch(r -> r.getExceptionType() == 3);
			// This can still be null for an unknown root name; such a file is neither replaced by
			// the fallback nor registered.
			if (!fatal) element = createElement(handler.top, root, file);
		}
		// The fallback element is registered the same way as a parsed one.
		if (fatal) element = new UnparsableParser().parseXMLElement(root, file);
		if (element != null) register(element, root);
		return element;
	}

	private void register(XMLRootElement element, RootDirectory root) {
		String pack = root == null ? null : root.getPackage();
		if (element instanceof XMLIndex) model.setIndex((XMLIndex) element, pack);
		else if (element instanceof Article) model.addArticle((Article) element, pack);
		else if (element instanceof InfoboxDefinition) model.addInfobox((InfoboxDefinition) element);
		else if (element instanceof ElementDefinitionsFile) model.addElementDefinitionFile((ElementDefinitionsFile<?>) element);
		else if (element instanceof ArticlesMenus) model.setMenus((ArticlesMenus) element);
		else if (element instanceof XMLHeader) model.setHeader((XMLHeader) element);
		else if (element instanceof XMLFooter) model.setFooter((XMLFooter) element);
		else if (element instanceof PackageModel && root != null) root.setPackage(((PackageModel) element).getPackage());
	}

	private XMLRootElement createElement(Node top, RootDirectory root, File file) {
		// Using the shared factory gives parsed and fallback elements the same ID and description
		// defaults from the attributes.
		XMLRootElement element = UnparsableParser.createRootElement(top.name, top.attrs::get, root, file);
		if (element instanceof XMLParentArticle) {
			XMLParentArticle article = (XMLParentArticle) element;
			for (Node node : top.nodes()) addContent(article, node, file.getParentFile());
		} else if (element instanceof XMLInfoboxDefinition) {
			// Every child becomes a property by its name attribute, whatever the child's element
			// name.
			for (Node node : top.nodes()) ((XMLInfoboxDefinition) element).addProperty(node.attrs.get("name"));
		} else if (element instanceof ArticlesMenus) {
			for (Node node : top.nodes()) ((ArticlesMenus) element).addMenu(createReference(node));
		}
		return element;
	}

	/**
	 * Adds one content element to the article and to the article's lists.
	 */
	private void addContent(XMLParentArticle article, Node node, File dir) {
		switch (node.name) {
			case "title": {
				String text = node.text().trim();
				String id = node.attrs.get("id");
				// Example: the text "Getting started!" with no id attribute gives the ID
				// "Getting_started_".
				if (id == null) id = text.replaceAll("[^A-Za-z0-9_-]", "_");
				// A missing or non-numeric level becomes 1.
				XMLTitle title = new XMLTitle(id, text, toInt(node.attrs.get("level"), 1));
				article.getTitles().add(title);
				// The anchor map is keyed by ID, so a second title with the same ID replaces the
				// first anchor while both titles stay in the list.
				article.getAnchorElements().put(id, new AnchorElement(id, text));
				article.addContent(title);
				break;
			}
			case "p": {
				XMLParagraph paragraph = new XMLParagraph();
				for (Object child : node.children) {
					Object part = child instanceof Node ? createInline(article, (Node) child, dir) : child;
					// Text children are kept as String parts; inline elements of an unknown name
					// give null and are dropped.
					if (part != null) paragraph.addPart(part);
				}
				article.addContent(paragraph);
				break;
			}
			case "include": {
				XMLInclude include = new XMLInclude(node.attrs.get("desc"));
				article.getIncludes().add(include);
				article.addContent(include);
				break;
			}
			case "infobox": {
				XMLInfobox infobox = new XMLInfobox(node.attrs.get("id"));
				// Values are keyed by property name (the last one wins on duplicates), and each
				// value is the whole nested text of the property.
				for (Node prop : node.nodes()) infobox.getValues().put(prop.attrs.get("name"), prop.text());
				article.getInfoboxes().add(infobox);
				article.addContent(infobox);
				break;
			}
			default: {
				// A ref, img or resource at block level is still recorded in the article's lists,
				// but it is only added to the content when the created object is an XMLContent.
				Object content = createInline(article, node, dir);
				if (content instanceof XMLContent) article.addContent((XMLContent) content);
			}
		}
	}

	/**
	 * Creates a ref, img, resource, b or i element (null for another name), recorded in the
	 * article's lists.
	 */
	private Object createInline(XMLParentArticle article, Node node, File dir) {
		switch (node.name) {
			case "ref": {
				ArticleReference ref = createReference(node);
				article.getReferences().add(ref);
				return ref;
			}
			case "img":
				return createImage(article, node, dir);
			case "resource": {
				// The href is kept relative to the directory of the article file.
				XMLResource resource = new XMLResource(dir, node.attrs.get("id"), node.attrs.get("href"), node.text());
				article.getResources().add(resource);
				return resource;
			}
			case "b":
			case "i":
				// The flag is true for b (bold) and false for i.
				return new XMLStyledText(node.text(), node.name.equals("b"));
			default:
				return null;
		}
	}

	private XMLImage createImage(XMLParentArticle article, Node node, File dir) {
		Map<String, String> attrs = node.attrs;
		XMLImage image = new XMLImage(dir);
		image.setID(attrs.get("id"));
		image.setHref(attrs.get("href"));
		// A missing or unknown align gives index -1, clamped to 0 (left); "center" gives 1 and
		// "right" gives 2.
		image.setAlignment((char) Math.max(0, Arrays.asList("left", "center", "right").indexOf(attrs.get("align"))));
		// The +1 makes a missing valign 0, which getVerticalAlignmentClass maps to no class; "top"
		// gives 1 and "bottom" gives 3.
		image.setVerticalAlignment((char) (Arrays.asList("top", "middle", "bottom").indexOf(attrs.get("valign")) + 1));
		String width = attrs.get("width");
		// Example: "50%" gives 50 with the relative flag set; a value that does not parse, such as
		// "auto", gives -1.
		if (width != null) image.setWidth(toInt(width.replace("%", ""), -1), width.endsWith("%"));
		String height = attrs.get("height");
		if (height != null) image.setHeight(toInt(height.replace("%", ""), -1), height.endsWith("%"));
		image.setBorder(isTrue(attrs.get("border")));
		// A missing borderType gives 0; simple, softShadow and strongShadow give 1 to 3.
		image.setBorderType(Arrays.asList("simple", "softShadow", "strongShadow").indexOf(attrs.get("borderType")) + 1);
		image.setFloat(isTrue(attrs.get("float")));
		image.setCaption(attrs.get("caption"));
		List<Node> areas = node.nodes();
		if (!areas.isEmpty()) {
			XMLImageMap map = new XMLImageMap();
			for (Node area : areas) {
				// An area without desc keeps only its href; an area with one also goes into the
				// article's references so it gets resolved.
				ArticleReference ref = area.attrs.get("desc") == null ? null : createReference(area);
				if (ref != null) article.getReferences().add(ref);
				map.addArea(new XMLArea(area.attrs.get("shape"), area.attrs.get("coords"), ref, area.attrs.get("href")));
			}
			image.setImageMap(map);
		}
		article.getImages().add(image);
		return image;
	}

	/**
	 * Creates the reference of a <code>desc="Target[#anchor]"</code> attribute.
	 */
	private static ArticleReference createReference(Node node) {
		String desc = node.attrs.get("desc");
		String anchor = null;
		// Example: "Page#intro" gives the description "Page" and the anchor "intro"; "Page#" gives
		// an empty anchor; with no '#' the anchor stays null.
		int index = desc == null ? -1 : desc.indexOf('#');
		if (index >= 0) {
			anchor = desc.substring(index + 1);
			desc = desc.substring(0, index);
		}
		return new ArticleReference(desc, anchor, node.attrs.get("style"));
	}

	private static boolean isTrue(String value) {
		// The match is case-sensitive, so "TRUE" is false.
		return "true".equals(value) || "1".equals(value);
	}

	private static int toInt(String value, int defaultValue) {
		try {
			// The value is trimmed first; null or a value that does not parse gives the default.
			return value == null ? defaultValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * One element of the file: its name, attributes and children (String text or Node).
	 */
	private static class Node {
		private final String name;
		private final Map<String, String> attrs = new HashMap<>();
		private final List<Object> children = new ArrayList<>();

		private Node(String name, Attributes attributes) {
			this.name = name;
			// Attributes are keyed by qualified name, matching the keys used by every lookup in
			// this class.
			for (int i = 0; i < attributes.getLength(); i++) attrs.put(attributes.getQName(i), attributes.getValue(i));
		}

		private List<Node> nodes() {
			List<Node> nodes = new ArrayList<>();
			for (Object child : children) if (child instanceof Node) nodes.add((Node) child);
			return nodes;
		}

		private String text() {
			StringBuilder text = new StringBuilder();
			// This works recursively, so nested elements add their text: a paragraph holding "a"
			// then a b element with "c" gives "ac".
			for (Object child : children) text.append(child instanceof Node ? ((Node) child).text() : child);
			return text.toString();
		}
	}

	/**
	 * Builds the tree of Nodes of a file while keeping the parse exceptions.
	 */
	private static class TreeHandler extends ResolverSAXHandler {
		private final Deque<Node> stack = new ArrayDeque<>();
		private Node top = null;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attrs) {
			Node node = new Node(qName, attrs);
			// The stack is only empty when the root element starts, so the first element becomes
			// the top.
			if (stack.isEmpty()) top = node;
			else stack.peek().children.add(node);
			stack.push(node);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			stack.pop();
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			// Text arriving while the stack is empty belongs to no element and is dropped.
			if (stack.isEmpty()) return;
			List<Object> children = stack.peek().children;
			String text = new String(ch, start, length);
			int last = children.size() - 1;
			// SAX may split one text run over several calls, so the pieces are joined into the
			// last String child instead of adding one child per piece.
			if (last >= 0 && children.get(last) instanceof String) children.set(last, children.get(last) + text);
			else children.add(text);
		}
	}
}
