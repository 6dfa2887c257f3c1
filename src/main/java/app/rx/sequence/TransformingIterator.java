/*
 * Walks a TransformSequence by opening a new iterator over its source and applying the transformer
 * to each item in next. hasNext is passed through unchanged, so there are as many results as
 * source items.
 */
package app.rx.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class TransformingIterator implements Iterator {
    public final Iterator iterator;
    public final TransformSequence transform;

    public TransformingIterator(TransformSequence transform) {
        this.transform = transform;
        this.iterator = transform.sequence.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The transformer is applied only after the source has advanced, so if it throws, that
        // source item is still used up.
        Function1 transformer = this.transform.transformer;
        Object item = this.iterator.next();
        return transformer.invoke(item);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
