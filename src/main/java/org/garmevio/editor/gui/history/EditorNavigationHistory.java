package org.garmevio.editor.gui.history;

import java.util.ArrayList;
import java.util.List;

import org.garmevio.model.Article;

/**
 * The class holding the navigation history 
 */
public class EditorNavigationHistory {
    /**
     * Caps previous plus next together, not each list on its own.
     */
    private int maxSize = 10;
    private final List<EditorHistoryElement> previous = new ArrayList<>();
    private final List<EditorHistoryElement> next = new ArrayList<>();
    
    /**
     * Sets the maximal size of the navigation history (both the previous and next queues together!)
     * @param maxSize the maximal size
     */
    public void setMaxSize(int maxSize){
        this.maxSize = maxSize;
        // Lowering the limit trims entries already held right away.
        pruneHistory();
    }

    /**
     * The current size of the navigation history
     * @return the current size
     */
    public int getCurrentSize(){
        return previous.size() + next.size();
    }
    
    /**
     * Whether the previous queue is not empty
     * @return whether it is possible to go back
     */
    public boolean hasPrevious(){
        return !previous.isEmpty();
    }
    
    /**
     * Whether the next queue is not empty
     * @return whether it is possible to go forward
     */
    public boolean hasNext(){
        return !next.isEmpty();
    }
    
    /**
     * Adds {@code article} to the next queue and takes the last element from the previous queue
     * @param article the article to add
     * @return the last element in the previous queue or {@code null} if the queue is empty
     * @see #back(org.garmevio.editor.gui.history.EditorHistoryElement) 
     */
    public EditorHistoryElement back(Article article){
        return back(new EditorHistoryElement(article));
    }
    /**
     * Adds {@code article} + {@code anchor} to the next queue and takes the last element from the previous queue
     * @param article the article to add
     * @param anchor the anchor of the article to add
     * @return the last element in the previous queue or {@code null} if the queue is empty
     * @see #back(org.garmevio.editor.gui.history.EditorHistoryElement) 
     */
    public EditorHistoryElement back(Article article,String anchor){
        return back(new EditorHistoryElement(article, anchor));
    }
    /**
     * Adds {@code element} to the next queue and takes the last element from the previous queue.
     * Nothing is added if the previous queue is empty
     * @param element the element to add
     * @return the last element in the previous queue or {@code null} if the queue is empty
     */
    public EditorHistoryElement back(EditorHistoryElement element){
        // With no previous entry the current element is not pushed onto next, so going back from
        // the first page leaves both lists unchanged.
        if(!previous.isEmpty()){
            next.add(element);
            // The parameter is reused and now holds the element popped from previous, which is
            // what gets returned.
            element = previous.get(previous.size() - 1);
            previous.remove(previous.size() - 1);
            pruneHistory();
            return element;
        }
        return null;       
    }
    /**
     * Takes the last element from the next queue and returns the element. As with a link, the page
     * left is to be visited first, so that it lies on the previous queue
     * @return the last element in the next queue or {@code null} if the queue is empty
     */
    public EditorHistoryElement forward(){
        // The next list works as a stack: the element pushed by the latest back() is the first one
        // returned here.
        if(!next.isEmpty()){
            EditorHistoryElement element = next.get(next.size() - 1);
            next.remove(next.size() - 1);
            pruneHistory();
            return element;
        }
        return null;
    }
    
    /**
     * Adds the element to the previous queue, if it is not {@code null}
     * @param element the element
     */
    public void visit(EditorHistoryElement element){
        if(element != null){
            // Visiting does not clear next, so forward() can still return entries from before this
            // visit.
            previous.add(element);
            pruneHistory();
        }
    }
    
    /**
     * Adds the corresponding element to the previous queue
     * @param article the article
     */
    public void visit(Article article){
        previous.add(new EditorHistoryElement(article));
        pruneHistory();
    }
    
    /**
     * Adds the corresponding element to the previous queue
     * @param article the article
     * @param anchor the anchor of the article
     */
    public void visit(Article article, String anchor){
        previous.add(new EditorHistoryElement(article,anchor));
        pruneHistory();
    }
    
    /**
     * Clears the whole history
     */
    public void clear(){
        previous.clear();
        next.clear();
    }

    /**
     * Keeps previous.size() + next.size() at most maxSize. Previous is shrunk first, and next is
     * touched only once previous is empty. Both loops stop when their list is empty, so a zero or
     * negative maxSize empties the history without looping forever.
     */
    private void pruneHistory() {
        if(getCurrentSize() > maxSize){
            while(getCurrentSize() > maxSize && previous.size() > 0){
                // The front of previous holds the oldest entry; the end is the page just left.
                previous.remove(0);
            }
            while(getCurrentSize() > maxSize && next.size() > 0){
                // The front of next holds the entry furthest ahead, since forward() takes from the
                // end.
                next.remove(0);
            }
        }
        
    }
}
