/*
 * Adapts a Kotlin Sequence built from a MatchSequence to Iterable, so for-each loops can use it;
 * each iterator() call asks the sequence for a new iterator.
 */
package app.rx.sequence;

import app.text.match.MatchSequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class SequenceIterable implements Iterable {
    public final Sequence sequence;

    public SequenceIterable(MatchSequence matchSequence) {
        this.sequence = matchSequence;
    }

    @Override
    public final Iterator iterator() {
        return this.sequence.iterator();
    }
}
