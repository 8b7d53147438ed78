/*
 * Steps an int from first toward last by step, returning each value once. Termination relies on
 * landing exactly on last.
 */
package app.ranges;

import iterators.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public boolean hasNextElement;
    public int nextValue;
    public final int finalElement;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.hasNextElement = step > 0 ? first <= last : first >= last;
        // An empty progression starts at last, so the first nextInt reaches the end check and
        // throws.
        this.nextValue = !this.hasNextElement ? last : first;
        this.finalElement = last;
    }

    @Override // iterators.IntIterator
    public final int nextInt() {
        int value = this.nextValue;
        // The last value must equal first plus a whole number of steps; for example, 1 to 3 with
        // step 1 yields 1, 2 and 3, and then hasNext turns false.
        if (value == this.finalElement) {
            if (!this.hasNextElement) {
                throw new NoSuchElementException();
            }
            this.hasNextElement = false;
            return value;
        }
        this.nextValue = this.step + value;
        return value;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasNextElement;
    }
}
