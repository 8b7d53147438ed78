/*
 * An iterable char sequence from a start char with a fixed step of 1. Its last element comes from
 * a helper applied to the start, the requested end and the step.
 */
package app.ranges;

import java.util.Iterator;

public class CharProgression implements Iterable<Character>, markers.IterableMarker {

    public final char first;
    public final char last;
    public final int step;

    public CharProgression(char start, char endInclusive) {
        this.first = start;
        this.last = (char) com.google.android.play.core.appupdate.d_2.l(start, endInclusive, 1);
        this.step = 1;
    }

    @Override // java.lang.Iterable
    public final Iterator<Character> iterator() {
        // Each call builds a new iterator from first, so separate loops do not share a position.
        return new CharProgressionIterator(this.first, this.last, this.step);
    }
}
