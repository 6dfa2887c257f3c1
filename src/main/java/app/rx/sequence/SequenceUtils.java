package app.rx.sequence;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils extends SequenceBase {
    public static final List toList(Sequence sequence) {
        ArrayList m = new ArrayList();
        for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
            m.add(iterator.next());
        }

        int size = m.size();
        List list = m;

        if (size != 0) {
            if (size == 1) {
                list = CollectionsKt.listOf(m.get(0));
            }
        } else {
            list = EmptyList.INSTANCE;
        }

        return list;
    }
}
