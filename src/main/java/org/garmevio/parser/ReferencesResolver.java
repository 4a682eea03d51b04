/*
 * Resolves the references held by one parsed root element against the model. For each article
 * reference, include, image, resource and infobox it looks up the target, stores what it found (or
 * null) on the referring object, and reports found targets to the handler. Each missing target
 * becomes an error entry rather than an exception, so the caller gets every failure of the element
 * in one list. Menus only carry article references, while parent articles go through all five
 * lists. Apart from the model and handler given at construction, no state is kept between calls.
 */
package org.garmevio.parser;

import java.util.ArrayList;
import java.util.List;

import org.garmevio.model.AnchorElement;
import org.garmevio.model.Article;
import org.garmevio.model.ArticleReference;
import org.garmevio.model.XMLImage;
import org.garmevio.model.XMLInclude;
import org.garmevio.model.XMLInfobox;
import org.garmevio.model.XMLParentArticle;
import org.garmevio.model.XMLResource;
import org.garmevio.model.globals.ArticlesMenus;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.globals.InfoboxDefinition;
import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.globals.XMLRootElement;
import org.mdiutil.xml.ResolverSAXHandler.ExceptionResult;
import org.xml.sax.SAXParseException;

/**
 * Resolves the references of parsed elements against the model and reports them to the handler.
 */
public class ReferencesResolver {
	private final ArticlesModel model;
	private final ParserExternalHandler handler;

	public ReferencesResolver(ArticlesModel model, ParserExternalHandler handler) {
		this.model = model;
		this.handler = handler;
	}

	/**
	 * Resolves the references of one element; returns one error per unresolved target.
	 */
	public List<ExceptionResult> resolve(XMLRootElement element) {
		List<ExceptionResult> errors = new ArrayList<>();
		// Any element that is neither menus nor a parent article returns the empty list untouched.
		if (element instanceof ArticlesMenus) {
			ArticlesMenus menus = (ArticlesMenus) element;
			for (ArticleReference ref : menus.getMenus()) {
				Article target = resolveReference(ref, errors);
				if (target != null) handler.resolveReference(menus, target);
			}
		} else if (element instanceof XMLParentArticle) {
			XMLParentArticle parent = (XMLParentArticle) element;
			// The handler callbacks take an Article, so for a parent that is not one, the targets
			// are still set on the references but nothing is reported.
			Article article = element instanceof Article ? (Article) element : null;
			// The ID is only used to name the referring element in image and resource error
			// messages.
			String id = parent.getID();
			for (ArticleReference ref : parent.getReferences()) {
				Article target = resolveReference(ref, errors);
				if (target != null && article != null) handler.resolveReference(article, target);
			}
			for (XMLInclude include : parent.getIncludes()) {
				Article target = model.getArticle(include.getDesc());
				include.setArticle(target);
				// A missing include gives the same noarticle error as a missing reference, naming
				// the include's description.
				if (target == null) addError(errors, "directoryparser.noarticle", include.getDesc());
				else if (article != null) handler.resolveInclude(article, target);
			}
			for (XMLImage image : parent.getImages()) {
				// An image with no reference at all is skipped without an error and without a
				// handler call.
				if (!image.hasImageReference()) continue;
				// An image with an ID must have a definition in the model; one without an ID must
				// point to an existing file on disk.
				if (image.hasID()) {
					ImageDefinition def = model.getImage(image.getImageID());
					image.setImage(def);
					if (def == null) {
						addError(errors, "directoryparser.image.article.notexist", image.getImageID(), id);
						continue;
					}
				} else if (!image.getInputFile().exists()) {
					addError(errors, "articlehandler.image.path.notexist", image.getHref(), id);
					continue;
				}
				if (article != null) handler.resolveImageRef(article, image);
			}
			for (XMLResource resource : parent.getResources()) {
				// The ID takes precedence over the href; a resource with neither is skipped
				// silently, and one that fails its check is never reported to the handler.
				if (resource.getID() != null) {
					ResourceDefinition def = model.getResource(resource.getID());
					resource.setResource(def);
					if (def == null) {
						addError(errors, "directoryparser.resource.notexist", resource.getID(), id);
						continue;
					}
				} else if (resource.getHref() == null) {
					continue;
				} else if (!resource.getInputFile().exists()) {
					addError(errors, "articlehandler.resource.notexist", resource.getHref(), id);
					continue;
				}
				if (article != null) handler.resolveResourceRef(article, resource);
			}
			for (XMLInfobox infobox : parent.getInfoboxes()) {
				// Unlike the other lists, an unknown infobox definition adds no error; the infobox
				// just gets a null definition.
				InfoboxDefinition def = model.getInfobox(infobox.getID());
				infobox.setDefinition(def);
				if (def != null && article != null) handler.resolveInfobox(article, infobox);
			}
		}
		return errors;
	}

	/**
	 * Sets the article and the anchor of a reference; returns the article, or null after adding an
	 * error.
	 */
	private Article resolveReference(ArticleReference ref, List<ExceptionResult> errors) {
		// Example: a reference with description "Page" and anchor "intro" sets the article found
		// for "Page" and then looks for an anchor "intro" in it.
		Article target = model.getArticle(ref.getDesc());
		ref.setArticle(target);
		// The anchor is only looked up when the article exists; otherwise it is cleared to null
		// along with the article.
		ref.setAnchorElement(target == null ? null : getAnchor(target, ref.getAnchor()));
		if (target == null) addError(errors, "directoryparser.noarticle", ref.getDesc());
		return target;
	}

	/**
	 * Returns the anchor of an article by ID, else by title, or null.
	 */
	private static AnchorElement getAnchor(Article target, String anchor) {
		// The ID key wins; only if none matches is the title compared, in the map's iteration
		// order, so of two anchors with the same title the first met is returned.
		if (anchor == null || !(target instanceof XMLParentArticle)) return null;
		AnchorElement found = ((XMLParentArticle) target).getAnchorElements().get(anchor);
		if (found != null) return found;
		for (AnchorElement element : ((XMLParentArticle) target).getAnchorElements().values()) {
			if (anchor.equals(element.getTitle())) return element;
		}
		return null;
	}

	private static void addError(List<ExceptionResult> errors, String key, Object... args) {
		// Type 2 marks an error, not a warning or fatal error; the null locator means the entry
		// has no line number.
		errors.add(new ExceptionResult(new SAXParseException(MessagesLoader.getMessage(key, args), null), 2));
	}
}
