/*
 * Holds what the HTML writer needs for one article-like page: a description fixed at construction,
 * mutable ID, package, tooltip header and output file, and lists of content, titles, references,
 * images, resources, includes and infoboxes that each start empty. Collection getters return the
 * live lists and map, so callers fill them in place; only content also has an add method.
 * Subclasses pass the description through the protected constructor and may override isFallback.
 */
package org.garmevio.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.garmevio.model.globals.AbstractXMLRootElement;

/**
 * An article form that the HTML writer writes: its content, its anchors and the references it
 * holds.
 */
public abstract class XMLParentArticle extends AbstractXMLRootElement implements HTMLOutput {
	private final String desc;
	private String id = null;
	private String pack = null;
	private String header = null;
	private File outputFile = null;
	private boolean nameTaken = false;
	private final List<XMLContent> content = new ArrayList<>();
	/**
	 * Insertion-ordered, so anchors come back in the order they were added; putting an ID again
	 * replaces the earlier anchor.
	 */
	private final Map<String, AnchorElement> anchors = new LinkedHashMap<>();
	private final List<XMLTitle> titles = new ArrayList<>();
	private final List<ArticleReference> references = new ArrayList<>();
	private final List<XMLImage> images = new ArrayList<>();
	private final List<XMLResource> resources = new ArrayList<>();
	private final List<XMLInclude> includes = new ArrayList<>();
	private final List<XMLInfobox> infoboxes = new ArrayList<>();

	protected XMLParentArticle(String desc) {
		this.desc = desc;
	}

	public String getDescription() {
		return desc;
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getPackage() {
		return pack;
	}

	public void setPackage(String pack) {
		this.pack = pack;
	}

	/**
	 * Returns the tooltip text of links to this article, or null.
	 */
	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public File getOutputFile() {
		return outputFile;
	}

	public void setOutputFile(File outputFile) {
		this.outputFile = outputFile;
	}

	/**
	 * Base articles are not fallbacks; XMLFallbackArticle overrides this to return true.
	 */
	public boolean isFallback() {
		return false;
	}

	/**
	 * ArticlesModel sets this when another article shares the description and clears it once only
	 * one such article remains.
	 */
	public boolean articleNameAlreadyTaken() {
		return nameTaken;
	}

	public void setArticleNameAlreadyTaken(boolean taken) {
		this.nameTaken = taken;
	}

	public List<XMLContent> getContent() {
		return content;
	}

	public void addContent(XMLContent item) {
		content.add(item);
	}

	/**
	 * Returns the anchors of this article, keyed by ID.
	 */
	public Map<String, AnchorElement> getAnchorElements() {
		return anchors;
	}

	public List<XMLTitle> getTitles() {
		return titles;
	}

	public List<ArticleReference> getReferences() {
		return references;
	}

	public List<XMLImage> getImages() {
		return images;
	}

	public List<XMLResource> getResources() {
		return resources;
	}

	public List<XMLInclude> getIncludes() {
		return includes;
	}

	public List<XMLInfobox> getInfoboxes() {
		return infoboxes;
	}

	/**
	 * The description, which is null only if the subclass passed null.
	 */
	@Override
	public String toString() {
		return desc;
	}
}
