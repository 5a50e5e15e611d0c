// Stand-in for the iterator of kotlin.sequences.FilteringSequence under an invented package.
package app.sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceIterator implements Iterator {
    private final FilteredSequence sequence;
    private final Iterator items;
    /** -1 unknown, 0 done, 1 next item found. */
    private int nextState = -1;
    private Object nextItem;

    public SequenceIterator(FilteredSequence sequence) {
        this.sequence = sequence;
        this.items = sequence.source.iterator();
    }

    private void calcNext() {
        while (items.hasNext()) {
            Object item = items.next();
            // A null or non-Boolean predicate result counts as false here, while Kotlin's compiled
            // filter casts it to Boolean and throws.
            if (Boolean.TRUE.equals(sequence.predicate.invoke(item)) == sequence.sendWhen) {
                nextItem = item;
                nextState = 1;
                return;
            }
        }
        nextState = 0;
    }

    @Override
    public boolean hasNext() {
        if (nextState == -1) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object result = nextItem;
        nextItem = null;
        nextState = -1;
        return result;
    }
}
