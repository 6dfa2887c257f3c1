/*
 * Splits input on every occurrence of delimiter and yields each piece as an inclusive index range;
 * all ranges are computed when iteration starts.
 */
package app.text.match;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

/**
 * The index ranges of the pieces of the input between occurrences of the delimiter.
 */
public final class MatchSequence implements Sequence {
    public final CharSequence input;
    public final String delimiter;

    public MatchSequence(CharSequence input, String delimiter) {
        this.input = input;
        this.delimiter = delimiter;
    }

    @Override
    public final Iterator iterator() {
        ArrayList ranges = new ArrayList();
        String text = this.input.toString();
        int start = 0;
        int found;
        // An empty delimiter skips the loop and yields the whole input as one range. For "a,,b"
        // split on "," the ranges are 0..0, then the empty 2..1, then 3..3.
        while(!this.delimiter.isEmpty() && (found = text.indexOf(this.delimiter, start)) >= 0) {
            ranges.add(new IntRange(start, found - 1));
            start = found + this.delimiter.length();
        }
        ranges.add(new IntRange(start, text.length() - 1));
        return ranges.iterator();
    }
}
