/*
 * Only groups the callback interface; the class has no state or behaviour of its own.
 */
package com.elvalia.pattern;

import android.graphics.drawable.GradientDrawable;

/** The gradient list's listener type. */
public class GradientPicker {

    /** Gets the picked gradient: its direction and its two colours. */
    public interface GradientSelectionListener {
        void onGradientSelected(GradientDrawable.Orientation orientation, int startColor, int endColor);
    }
}
