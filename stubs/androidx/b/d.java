// Stand-in for androidx's LongSparseArray: values under long keys, kept in key order.
package androidx.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d<E> {
    private final List<Long> keys = new ArrayList<>();
    private final List<E> values = new ArrayList<>();

    public E a(long key) {
        int index = Collections.binarySearch(keys, key);
        return index >= 0 ? values.get(index) : null;
    }

    public void put(long key, E value) {
        int index = Collections.binarySearch(keys, key);
        if (index >= 0) {
            values.set(index, value);
        } else {
            keys.add(-index - 1, key);
            values.add(-index - 1, value);
        }
    }

    public int b() {
        return keys.size();
    }

    public long b(int index) {
        return keys.get(index);
    }

    public E c(int index) {
        return values.get(index);
    }

    public boolean c() {
        return keys.isEmpty();
    }
}
