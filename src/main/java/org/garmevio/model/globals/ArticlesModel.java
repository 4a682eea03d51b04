/*
 * Central store for one documentation set, filled as files are parsed and read while references
 * are resolved. Articles sit in a list searched linearly by description, while infobox, image and
 * resource definitions sit in insertion-ordered maps keyed by ID, where a later entry with the
 * same ID replaces the earlier one. Adding and removing articles keeps their name-taken flags in
 * step, and remove picks what to drop by the element's type or identity.
 */
package org.garmevio.model.globals;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.garmevio.model.Article;
import org.garmevio.model.XMLFooter;
import org.garmevio.model.XMLHeader;
import org.garmevio.model.XMLIndex;
import org.garmevio.model.unparsable.ElementDefinitionsFile;

/**
 * The in-memory model of one documentation set: articles, index, infoboxes, image and resource
 * definitions, menus, header, footer and style sheet.
 */
public class ArticlesModel {
	private final List<Article> articles = new ArrayList<>();
	private XMLIndex index = null;
	private final Map<String, InfoboxDefinition> infoboxes = new LinkedHashMap<>();
	private final List<ElementDefinitionsFile<?>> definitionFiles = new ArrayList<>();
	private final Map<String, ImageDefinition> images = new LinkedHashMap<>();
	private final Map<String, ResourceDefinition> resources = new LinkedHashMap<>();
	private ArticlesMenus menus = new ArticlesMenus();
	private XMLHeader header = null;
	private XMLFooter footer = null;
	private File styleSheet = null;

	/**
	 * Adds an article. When its description is already taken, both articles are flagged.
	 */
	public void addArticle(Article article, String pack) {
		// A null package leaves the article's current package unchanged.
		if (pack != null) article.setPackage(pack);
		// The lookup runs before the add, so it only finds earlier articles; with three articles
		// named A, the third flags the first and itself, the second being flagged already.
		Article other = getArticle(article.getDescription());
		if (other != null) {
			other.setArticleNameAlreadyTaken(true);
			article.setArticleNameAlreadyTaken(true);
		}
		articles.add(article);
	}

	/**
	 * Returns the first article with this description, or null.
	 */
	public Article getArticle(String desc) {
		for (Article article : articles) {
			// Articles with a null description never match, so getArticle(null) returns null.
			if (article.getDescription() != null && article.getDescription().equals(desc)) return article;
		}
		return null;
	}

	public List<Article> getArticles() {
		return articles;
	}

	/**
	 * Sets the index, which is also an article of the model.
	 */
	public void setIndex(XMLIndex index, String pack) {
		// The index goes through addArticle, so it is found by description and flagged like any
		// other article.
		this.index = index;
		addArticle(index, pack);
	}

	public XMLIndex getIndex() {
		return index;
	}

	public void addInfobox(InfoboxDefinition infobox) {
		infoboxes.put(infobox.getID(), infobox);
	}

	public InfoboxDefinition getInfobox(String id) {
		return infoboxes.get(id);
	}

	/**
	 * Adds a definitions file and every definition it holds.
	 */
	public void addElementDefinitionFile(ElementDefinitionsFile<?> file) {
		definitionFiles.add(file);
		// Definitions of any other type are skipped; an ID already present is overwritten by the
		// new definition.
		for (Object def : file.getElementsDefinition().values()) {
			if (def instanceof ImageDefinition) addImage((ImageDefinition) def);
			else if (def instanceof ResourceDefinition) addResource((ResourceDefinition) def);
		}
	}

	public void addImage(ImageDefinition image) {
		images.put(image.getID(), image);
	}

	public ImageDefinition getImage(String id) {
		return images.get(id);
	}

	public Map<String, ImageDefinition> getImages() {
		return images;
	}

	public void addResource(ResourceDefinition resource) {
		resources.put(resource.getID(), resource);
	}

	public void removeResource(ResourceDefinition resource) {
		// The two-argument remove deletes the entry only while it still maps to this very
		// definition, so a later definition stored under the same ID is kept.
		resources.remove(resource.getID(), resource);
	}

	public ResourceDefinition getResource(String id) {
		return resources.get(id);
	}

	public Map<String, ResourceDefinition> getResources() {
		return resources;
	}

	public ArticlesMenus getMenus() {
		return menus;
	}

	public void setMenus(ArticlesMenus menus) {
		this.menus = menus;
	}

	public XMLHeader getHeader() {
		return header;
	}

	public void setHeader(XMLHeader header) {
		this.header = header;
	}

	public XMLFooter getFooter() {
		return footer;
	}

	public void setFooter(XMLFooter footer) {
		this.footer = footer;
	}

	public File getStyleSheet() {
		return styleSheet;
	}

	public void setStyleSheet(File styleSheet) {
		this.styleSheet = styleSheet;
	}

	/**
	 * Removes an element from the model: an article, an infobox definition, a definitions file with
	 * its definitions, the menus (replaced by empty ones), the header or the footer.
	 */
	public void remove(XMLRootElement element) {
		if (element instanceof Article) {
			Article article = (Article) element;
			// Removes the first element equal to the article.
			articles.remove(article);
			// Removing the index article also clears the index field.
			if (element == index) index = null;
			// Collects the remaining articles sharing the removed one's description; only a lone
			// survivor is unflagged. With A, A, A, removing one leaves two still flagged, and
			// removing another clears the last.
			List<Article> same = new ArrayList<>();
			for (Article other : articles) {
				if (other.getDescription() != null && other.getDescription().equals(article.getDescription())) same.add(other);
			}
			if (same.size() == 1) same.get(0).setArticleNameAlreadyTaken(false);
		} else if (element instanceof InfoboxDefinition) {
			// Like removeResource, drops the entry only if it still maps to this definition.
			infoboxes.remove(((InfoboxDefinition) element).getID(), element);
		} else if (element instanceof ElementDefinitionsFile) {
			definitionFiles.remove(element);
			for (Object def : ((ElementDefinitionsFile<?>) element).getElementsDefinition().values()) {
				// Each definition of the file is removed only where its map still holds that same
				// object under its ID.
				if (def instanceof ImageDefinition) images.remove(((ImageDefinition) def).getID(), def);
				else if (def instanceof ResourceDefinition) resources.remove(((ResourceDefinition) def).getID(), def);
			}
		} else if (element == menus) {
			// Menus, header and footer are matched by identity, so only the model's current
			// instance is replaced or cleared.
			menus = new ArticlesMenus();
		} else if (element == header) {
			header = null;
		} else if (element == footer) {
			footer = null;
		}
	}
}
