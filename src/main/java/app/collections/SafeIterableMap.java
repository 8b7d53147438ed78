/*
 * Keeps entries in a doubly linked list from head to tail and lets iterators keep working across
 * removals. Each call to iterator() registers the new iterator in the weak listeners map. remove()
 * tells every registered listener about a node before unlinking it, so a listener can still follow
 * that node's prev and next links to step past it. Weak keys let abandoned iterators be collected
 * without unregistering. find() scans from head, and subclasses may replace it.
 */
package app.collections;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

// A linked map whose iterators stay valid when entries are removed during iteration.
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * head is the first node and tail the last; both are null when the map is empty.
     */
    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * Iterators that are notified before an entry is unlinked.
     */
    public final WeakHashMap<ModificationListener<K, V>, Boolean> listeners = new WeakHashMap();
    public int size = 0;

    /**
     * Compares keys with equals from head onward, so lookup is linear and returns the first match
     * or null.
     */
    public Node<K, V> find(K key) {
        Node<K, V> node = head;
        while (node != null) {
            if (node.key.equals(key)) {
                return node;
            }
            node = node.next;
        }
        return null;
    }

    public V remove(@NonNull K key) {
        Node<K, V> node = find(key);
        if (node == null) {
            return null;
        }
        size--;

        // Listeners run while the node is still linked, so they can read its prev and next to move
        // over it.
        if (!listeners.isEmpty()) {
            for (ModificationListener<K, V> listener : listeners.keySet()) {
                listener.onNodeRemoved(node);
            }
        }

        // A node without prev is the head, so head moves to its successor; the next block does the
        // same for tail.
        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            head = node.next;
        }

        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            tail = node.prev;
        }

        // Clearing the removed node's links stops it from reaching back into the list.
        node.next = null;
        node.prev = null;
        return node.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) obj;
        // Differing sizes are a shortcut to false; the loop then compares entries pairwise in list
        // order, so the same entries in another order are unequal.
        if (size != map.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator<Map.Entry<K, V>> iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Map.Entry<K, V> next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        // Equal only if both iterators ran out at the same time.
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public final int hashCode() {
        // Sums entry hashes, so the result ignores order; maps that are equal still get equal
        // hashes.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        // Captures the current head and tail, so next() stops at this tail; on an empty map both
        // are null and hasNext() is false at once.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        // Only the key matters, since remove() walks keySet(); the weak key lets the iterator be
        // collected once dropped.
        listeners.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Key and value are final, so setValue throws; equals and hashCode both use key and value
     * together.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Node<K, V> next;
        public Node<K, V> prev;

        public Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node entry = (Node) obj;
            return key.equals(entry.key) && value.equals(entry.value);
        }

        @Override
        @NonNull
        public K getKey() {
            return key;
        }

        @NonNull
        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @NonNull
        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }
    }

    /**
     * Receives an entry before it is unlinked from the map.
     */
    public abstract static class ModificationListener<K, V> {
        public abstract void onNodeRemoved(Node<K, V> node);
    }

    public abstract static class BaseIterator<K, V> extends ModificationListener<K, V> implements Iterator<Map.Entry<K, V>> {
        /**
         * nextNode is what next() returns; end is the last node to visit, and a null end ends
         * iteration after the current node.
         */
        public Node<K, V> nextNode;
        public Node<K, V> end;

        public BaseIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            this.end = expectedEnd;
            nextNode = start;
        }

        @Override
        public final boolean hasNext() {
            return nextNode != null;
        }

        @Override
        public final Map.Entry<K, V> next() {
            Node<K, V> result = nextNode;
            // Stops after handing out end: with A, B, C and end C, the call that returns C sets
            // nextNode to null.
            nextNode = nextNode == end || end == null ? null : forward(nextNode);
            return result;
        }

        public abstract Node<K, V> backward(Node<K, V> node);

        @Override
        public final void onNodeRemoved(Node<K, V> node) {
            // The only node left to visit is being removed, so iteration ends.
            if (end == node && node == nextNode) {
                nextNode = null;
                end = null;
            }

            // A removed end steps back one node: with A, B, C and end C, removing C makes end B.
            if (end == node) {
                end = backward(end);
            }

            // Moves on while the node is still linked: with nextNode B and end C, removing B makes
            // nextNode C.
            if (nextNode == node) {
                nextNode = nextNode();
            }
        }

        private Node<K, V> nextNode() {
            if (nextNode == end || end == null) {
                return null;
            }
            return forward(nextNode);
        }

        public abstract Node<K, V> forward(Node<K, V> node);
    }

    /**
     * Tracks the last node returned instead of the next one, and reads head live, so entries at
     * the front are seen even if linked after creation.
     */
    public final class ModificationAwareIterator extends ModificationListener<K, V> implements Iterator<Map.Entry<K, V>> {
        public Node<K, V> current;
        public boolean beforeStart = true;

        @Override
        public final void onNodeRemoved(Node<K, V> node) {
            // Stepping back to prev means next() then follows prev.next, which after unlinking is
            // the removed node's successor; with A, B and current A, removing A sets beforeStart,
            // so next() returns the new head B.
            if (node == current) {
                current = node.prev;
                beforeStart = current == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (beforeStart) {
                return head != null;
            }
            return current != null && current.next != null;
        }

        @Override
        public final Map.Entry<K, V> next() {
            if (beforeStart) {
                beforeStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }
    }

    public static final class AscendingIterator<K, V> extends BaseIterator<K, V> {

        public AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public final Node<K, V> backward(Node<K, V> node) {
            return node.prev;
        }

        @Override
        public final Node<K, V> forward(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * forward follows prev, so iteration runs toward head, and a removed end moves toward tail.
     */
    public static final class DescendingIterator<K, V> extends BaseIterator<K, V> {

        public DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public final Node<K, V> backward(Node<K, V> node) {
            return node.next;
        }

        @Override
        public final Node<K, V> forward(Node<K, V> node) {
            return node.prev;
        }
    }
}
