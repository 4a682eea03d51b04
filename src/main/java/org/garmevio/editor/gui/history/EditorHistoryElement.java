package org.garmevio.editor.gui.history;

import org.garmevio.model.Article;

/**
 * A element to be navigated on the {@link org.garmevio.editor.gui.history.EditorNavigationHistory}
 */
public class EditorHistoryElement {
    /**
     * Null means no anchor; toString and hasAnchor both rely on that.
     */
    private final String anchor;
    private final Article article;
    
    public EditorHistoryElement(Article article){
        this.article = article;
        anchor = null;
    }
    /**
     * Passing a null anchor gives the same element as the single-argument constructor.
     */
    public EditorHistoryElement(Article article,String anchor){
        this.article = article;
        this.anchor = anchor;
    }

    /**
     * Creates a String representation of the element using the following format:
     * <br />
     * {@code article ID} <b>or</b> {@code article ID}#{@code anchor}, if there is an anchor
     * @return the text representation of the navigation element
     */
    @Override
    public String toString(){
        if(anchor == null){
            return article.getID();
        }
        else{
            // Because the left side is already a String, '#' is appended as text, e.g.
            // "intro#usage".
            return article.getID() + '#' + anchor; 
        }
    }

    /**
     * The article this navigation element holds
     * @return the article
     */
    public Article getArticle() {
        return article;
    }

    /**
     * Checks whether this article points to an anchor (which may not point to an existing anchor in the article)
     * @return true if there is an anchor set
     */
    public boolean hasAnchor() {
        return anchor != null;
    }

    /**
     * Returns the anchor (if set)
     * @return the anchor or {@code null}
     */
    public String getAnchor() {
        return anchor;
    }
}
