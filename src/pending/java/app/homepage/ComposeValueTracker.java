/*
 * Records a source's value at construction and, through an optional parent tracker, reports
 * whether that value or any ancestor's value has changed since. A second constructor reuses the
 * same fields to hold card views instead.
 */
package app.homepage;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.compose.runtime.t3_2;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ComposeValueTracker {
    public final Object parent;
    public final Object lastValue;
    public final Object source;

    public ComposeValueTracker(t3_2 source, ComposeValueTracker parent) {
        this.source = source;
        this.parent = parent;
        // The value is captured once; every later hasChanged compares against this snapshot.
        this.lastValue = source.getValue();
    }

    // True when this value or any parent's value differs from the one captured at construction
    public boolean hasChanged() {
        ComposeValueTracker composeValueTracker;
        // Comparison is by reference, so an equal but distinct new object counts as changed.
        // Recursion climbs parents until one is null. Calling this on an instance built from views
        // fails the cast of source.
        return ((t3_2) this.source).getValue() != this.lastValue || ((composeValueTracker = (ComposeValueTracker) this.parent) != null && composeValueTracker.hasChanged());
    }

    public ComposeValueTracker(CardView rootView, CardView cardView, AppCompatImageView imageView, ConstraintLayout constraintLayout) {
        this.source = rootView;
        this.parent = imageView;
        this.lastValue = constraintLayout;
    }
}
