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
        Function1 invokable = this.transform.transformer;
        Object obj = this.iterator.next();
        return invokable.invoke(obj);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
