package org.garmevio.editor.gui.search;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.garmevio.model.Article;
import org.garmevio.model.XMLArticle;
import org.garmevio.model.globals.ArticlesModel;
import org.garmevio.model.globals.ImageDefinition;
import org.garmevio.model.globals.ResourceDefinition;
import org.garmevio.model.globals.RootElement;

/**
 * Searches the articles (by description), image definitions or resource definitions (by id) of a
 * model. The whole name must match: a plain search string uses '*' as a wildcard, else it is a
 * regular expression.
 */
public class SearchAction {
	private final ArticlesModel model;
	private final SearchOptions options;
	private final List<RootElement> results = new ArrayList<>();

	public SearchAction(ArticlesModel model, SearchOptions options) {
		this.model = model;
		this.options = options;
	}

	/**
	 * Runs the search; the results are then given by {@link #getSearchResults()}.
	 *
	 * @param unused not used
	 */
	public void runSearch(Object unused) {
		results.clear();
		String search = options.searchString == null ? "" : options.searchString;
		Pattern pattern;
		try {
			if (!options.regex) {
				List<String> parts = new ArrayList<>();
				for (String part : search.split("\\*", -1)) {
					parts.add(Pattern.quote(part));
				}
				search = String.join(".*", parts);
			}
			pattern = Pattern.compile(search, options.caseInsensitive ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
		} catch (PatternSyntaxException e) {
			return; // an invalid expression finds nothing
		}
		switch (options.category) {
			case 0:
				for (Article article : model.getArticles()) {
					if (article instanceof XMLArticle && pattern.matcher(article.getDescription()).matches()) {
						results.add(article);
					}
				}
				break;
			case 1:
				for (ImageDefinition image : model.getImages().values()) {
					if (pattern.matcher(image.getID()).matches()) {
						results.add(image);
					}
				}
				break;
			case 2:
				for (ResourceDefinition resource : model.getResources().values()) {
					if (pattern.matcher(resource.getID()).matches()) {
						results.add(resource);
					}
				}
				break;
		}
	}

	/**
	 * Returns the elements found by the last search (empty when nothing matches).
	 */
	public List<RootElement> getSearchResults() {
		return results;
	}
}
