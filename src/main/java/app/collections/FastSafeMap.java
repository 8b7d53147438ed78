/*
 * Swaps the base class's linear key scan for a hash lookup in nodeIndex; remove unlinks through
 * the base class first, then drops the index entry.
 */
package app.collections;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class FastSafeMap<K, V> extends SafeIterableMap<K, V> {
    public final HashMap<K, SafeIterableMap.Node<K, V>> nodeIndex = new HashMap();

    @Override
    public final SafeIterableMap.Node<K, V> find(K key) {
        return nodeIndex.get(key);
    }

    @Override
    public final V remove(@NonNull K key) {
        V v = super.remove(key);
        nodeIndex.remove(key);
        return v;
    }
}
