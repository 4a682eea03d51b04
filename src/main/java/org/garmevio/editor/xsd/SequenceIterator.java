package org.garmevio.editor.xsd;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * Walks a complex type depth-first, starting at its first sequence and returning nested
 * compositors as well as elements. The stack holds one child iterator per open compositor level.
 */
public class SequenceIterator implements Iterator<XSDSequenceChild> {

    private final XSDComplexType type;

    private final Stack<PosSequence> stack;

    private XSDSequence currentSequence = null;

    private XSDSequenceChild currentChild = null;

    private int currentOccurs = -1;

    private Iterator<? extends XSDSequenceChild> it = null;

    SequenceIterator(XSDComplexType type) {

        this.type = type;

        stack = new Stack<>();

        // The type must have at least one sequence, since get(0) throws on an empty list. Only
        // this first top-level sequence is walked, because popping it empties the stack.
        List<XSDSequence> sequences = type.getSequences();

        // we push the first level sequence.

        pushSequence(sequences.get(0));

    }

    public XSDComplexType getRootType() {

        return type;

    }

    /**
     * Makes the sequence the current level. The field it always mirrors the iterator on the stack
     * top.
     */
    private void pushSequence(XSDSequence sequence) {

        PosSequence ps = new PosSequence(sequence);

        currentSequence = sequence;

        it = ps.it;

        stack.push(ps);

    }

    /**
     * Resumes the parent level's iterator where it stopped. When the stack empties, both current
     * fields go null, which ends the iteration.
     */
    private void popSequence() {

        if (!stack.isEmpty()) {

            stack.pop();

            if (stack.isEmpty()) {

                currentSequence = null;

                it = null;

            } else {

                PosSequence ps = stack.peek();

                currentSequence = ps.sequence;

                it = ps.it;

            }

        } else {

            currentSequence = null;

            it = null;

        }

    }

    /**
     * This is not a pure query. When the current level is exhausted, it pops levels until one has
     * children left, so calling it changes state.
     */
    @Override

    public boolean hasNext() {

        if (currentSequence != null && it != null) {

            // After a compositor is returned, it already iterates that compositor's children; an
            // empty one is popped like any exhausted level.
            if (currentChild instanceof XSDSequence && it.hasNext()) {

                return it.hasNext();

            } else {

                if (it.hasNext()) {

                    return true;

                } else {

                    // we pop the last level and check next

                    popSequence();

                    if (it != null && it.hasNext()) {

                        return currentSequence != null;

                    } else {

                        return hasNext();

                    }

                }

            }

        } else {

            return false;

        }

    }

    @Override

    public XSDSequenceChild next() {

        // The first call returns the top sequence itself rather than its first child.
        if (!hasNext()) {

            throw new NoSuchElementException();

        } else if (currentChild == null) {

            // initiate with the sequence coming first

            currentChild = currentSequence;

        } else {

            if (currentChild instanceof XSDSequence) {

                // if there is still something in that sequence

                if (it.hasNext()) {

                    // take next one

                    currentChild = it.next();

                    // a nested compositor is pushed at once, as below
                    if (currentChild instanceof XSDSequence) {

                        pushSequence((XSDSequence) currentChild);

                    }

                } else {

                    // otherwise we have to push the child sequence

                    pushSequence((XSDSequence) currentChild);

                    // then we can call next() again

                    currentChild = it.next();

                }

            } else {

                // we have to get the child of the current sequence

                if (it.hasNext()) {

                    currentChild = it.next();

                    // Entering a nested compositor pushes it at once, so the following call reads
                    // its children.
                    if (currentChild instanceof XSDSequence) {

                        // we only push real sequence not element sequences

                        pushSequence((XSDSequence) currentChild);

                    }

                } else {

                    // there are no more children in the current sequence so we pop it

                    popSequence();

                    // and return the new current sequence, without making it the current child

                    return currentSequence;

                }

            }

        }

        return currentChild;

    }

    /**
     * Advances to the next element named name, skipping the others, and returns null once the walk
     * ends. Elements already passed are not revisited, except the current one.
     */
    public XSDSequenceElement nextElement(String name) {

        // If the current child has the same name, we just return it because

        // we assume hasNext() was called before.

        if (currentChild instanceof XSDSequenceElement) {

            XSDSequenceElement childElement = (XSDSequenceElement)currentChild;

            if (childElement.getName().equals(name)) {

                return childElement;

            }

        }

        if (!hasNext()) {

            return null;

        } else {

            XSDSequenceChild xsdChild = next();

            while (true) {

                if (xsdChild instanceof XSDSequenceElement) {

                    XSDSequenceElement childElement = (XSDSequenceElement)xsdChild;

                    if (childElement.getName().equals(name)) {

                        return childElement;

                    } else if (!hasNext()) {

                        return null;

                    } else {

                        xsdChild = next();

                    }

                } else {

                    // Reached on a compositor. In a repeatable choice, where maxOccurs is anything
                    // but 1 (unbounded -1 included), a child of that name is returned without
                    // advancing.
                    if (!hasNext()) {

                        return null;

                    } else if (currentSequence.isSequenceOrAll()) {

                        xsdChild = next();

                    } else if (currentSequence.hasChildElement(name)

                            && currentSequence.getMaxOccurs() != 1) {

                        // Setting currentChild lets the check at the top return the same element
                        // again when called with the same name.
                        currentChild = currentSequence.getChildElement(name);

                        return (XSDSequenceElement) currentChild;

                    } else {

                        xsdChild = next();

                    }

                }

            }

        }

    }

    /**
     * Pairs a compositor with its own child iterator, so a level that is popped back to resumes
     * where it stopped.
     */
    private class PosSequence {

        private XSDSequence sequence;

        private Iterator<? extends XSDSequenceChild> it;

        private PosSequence(XSDSequence sequence) {

            this.sequence = sequence;

            it = sequence.getChildren().iterator();

        }

    }

}
