package org.garmevio.writer;

import java.util.ArrayList;
import java.util.List;

import org.garmevio.model.XMLParentArticle;
import org.garmevio.model.XMLTitle;

/**
 * The chain of the articles being written (the written article, then the articles it includes),
 * which gives the levels of titles and stops include cycles.
 */
public class IncludeLevelState {
    private final List<XMLParentArticle> chain = new ArrayList<>();

    /**
     * Empties the chain, before writing an article.
     */
    public void reset() {
        chain.clear();
    }

    /**
     * Enters an article.
     * @param article the article
     * @return the include depth of the article (0 for the written article)
     */
    public int enter(XMLParentArticle article) {
        chain.add(article);
        return chain.size() - 1;
    }

    /**
     * Leaves the last entered article.
     */
    public void exit() {
        chain.remove(chain.size() - 1);
    }

    /**
     * Tells whether an article is being written (including it again would loop).
     * @param article the article
     * @return true if the article is in the chain
     */
    public boolean contains(XMLParentArticle article) {
        return chain.contains(article);
    }

    /**
     * Returns the HTML heading level of a title: h1 is the article title, a title of level L is h(L+1),
     * shifted one level down per include depth, at most 6.
     * @param title the title
     * @param included true if the title belongs to an included article
     * @param parentLevel the include depth of the title's article
     * @return the heading level
     */
    public int updateTitleLevel(XMLTitle title, boolean included, int parentLevel) {
        return Math.min(6, Math.max(1, title.getLevel()) + 1 + (included ? parentLevel : 0));
    }
}
