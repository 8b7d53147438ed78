/*
 * An inclusive int range built on IntRange's first, last and step. Emptiness, equality, hashing
 * and containment use only first and last, never step.
 */
package app.ranges;

public final class ClosedIntRange extends IntRange implements ClosedRange {

    /**
     * The first value, 1, exceeds the last, 0, so this range is empty.
     */
    public static final ClosedIntRange EMPTY = new ClosedIntRange(1, 0, 1);

    public ClosedIntRange(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public final Comparable getStart() {
        return Integer.valueOf(this.first);
    }

    @Override
    public final Comparable getEndInclusive() {
        return Integer.valueOf(this.last);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ClosedIntRange)) {
            return false;
        }
        // Any two empty ranges are equal; otherwise first and last must both match.
        if (!isEmpty() || !((ClosedIntRange) obj).isEmpty()) {
            ClosedIntRange range = (ClosedIntRange) obj;
            if (this.first != range.first) {
                return false;
            }
            if (this.last != range.last) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For example, 2..5 hashes to 2*31+5 = 67, and every empty range shares -1.
        return (this.first * 31) + this.last;
    }

    public final boolean contains(int value) {
        // Only the bounds are checked, so 0..10 with step 2 still contains 3.
        return this.first <= value && value <= this.last;
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    public final String toString() {
        return this.first + ".." + this.last;
    }
}
