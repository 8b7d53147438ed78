/*
 * Increments count and returns the new value, so a fresh counter's first call returns 1.
 */
package media.model;

public final class Counter {
    public int count;

    public final int increment() {
        int i = this.count + 1;
        this.count = i;
        return i;
    }
}
