/*
 * Copies a sequence into a List, consuming one full pass of its iterator.
 */
package app.rx.sequence;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils extends SequenceBase {
    public static final List toList(Sequence sequence) {
        ArrayList items = new ArrayList();
        for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
            items.add(iterator.next());
        }

        int size = items.size();
        List list = items;

        // Size 0 returns the shared EmptyList.INSTANCE and size 1 a single-element list from
        // listOf; with two or more items, for example three, the filled ArrayList itself is
        // returned.
        if (size != 0) {
            if (size == 1) {
                list = CollectionsKt.listOf(items.get(0));
            }
        } else {
            list = EmptyList.INSTANCE;
        }

        return list;
    }
}
