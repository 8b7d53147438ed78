/*
 * Appends rows into a fixed array of 256 slots, counting how many are filled. The count only
 * grows.
 */
package buffer;

import properties.ValueProvider;
import reflection.PropertyKey;

public final class RecordBuffer implements ValueProvider {
    public int size;
    public Object items;

    public RecordBuffer() {
        // Capacity is fixed at 256: the 257th add and every later one is ignored.
        items = new Object[256];
    }

    // Rows beyond the capacity are silently dropped
    public void add(androidx.constraintlayout.core.b_2 row) {
        int i = this.size;
        Object[] items = (Object[]) this.items;
        if (i < items.length) {
            items[i] = row;
            this.size = i + 1;
        }
    }

    @Override
    public Object getValue(Object obj, PropertyKey property) {
        throw null;
    }

    /**
     * This constructor leaves items null, so add throws until items is assigned.
     */
    public RecordBuffer(int i) {}
}
