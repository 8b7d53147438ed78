/*
 * Declares a closed range by its start, inclusive end and emptiness.
 */
package app.ranges;

public interface ClosedRange<T extends Comparable<? super T>> {
    T getStart();

    T getEndInclusive();

    boolean isEmpty();
}
