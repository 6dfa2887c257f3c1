/*
 * Yields at most count items from a TakeSequence's underlying sequence and stops early if that
 * sequence runs out; removal is not supported.
 */
package collections;

import app.rx.sequence.TakeSequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the first count items of a TakeSequence's source.
 */
public final class TakeIterator implements Iterator {
    public int left;
    public final Iterator iterator;

    public TakeIterator(TakeSequence take) {
        this.left = take.count;
        this.iterator = take.sequence.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.left > 0 && this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // Once count items have been taken, next throws even if the source has more; with a count
        // of 0 it throws at once.
        if(this.left == 0) {
            throw new NoSuchElementException();
        }
        this.left--;
        return this.iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
