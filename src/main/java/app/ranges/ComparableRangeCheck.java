/*
 * Extends ClosedRange with an order test between two values and a Float membership test.
 */
package app.ranges;

public interface ComparableRangeCheck<T extends Comparable<? super T>> extends ClosedRange<T> {
    boolean lessThanOrEqual(T t1, T t2);

    boolean contains(Float value);
}
