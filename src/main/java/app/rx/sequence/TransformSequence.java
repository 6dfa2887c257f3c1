/*
 * Lazily maps each element of a MatchSequence through a LocationRequest2 used as a Function1;
 * every iterator() call builds a new TransformingIterator, starting a fresh pass over the source.
 */
package app.rx.sequence;

import app.text.match.MatchSequence;

import location.LocationRequest2;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class TransformSequence implements Sequence {
    public final Sequence sequence;
    public final Function1 transformer;

    public TransformSequence(MatchSequence sequence, LocationRequest2 transformer) {
        this.sequence = sequence;
        this.transformer = transformer;
    }

    @Override
    public final Iterator iterator() {
        return new TransformingIterator(this);
    }
}
