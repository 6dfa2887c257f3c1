/*
 * Pairs a source sequence with a non-negative count and iterates through a
 * collections.TakeIterator built from this object.
 */
package app.rx.sequence;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TakeSequence implements Sequence {
    public final Sequence sequence;
    public final int count;

    public TakeSequence(Sequence sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = sequence;
        this.count = count;

        // The check runs after the fields are set, but a negative count such as -1 throws
        // IllegalArgumentException, so no object escapes; zero is accepted.
        boolean isValidCount = (count >= 0);
        if (!isValidCount) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
        }
    }

    @Override
    public final Iterator iterator() {
        return new collections.TakeIterator(this);
    }
}
