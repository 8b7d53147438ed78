/*
 * Both colours are fixed when a subclass constructs the entry and never change afterwards, while
 * each subclass decides for itself how bindIcon fills the ImageView it is given.
 */
package com.toolkit.pattern;

import android.widget.ImageView;

/**
 * One entry of the square screen's background list: its icon, and the row colours it is shown on
 * (plain, and selected).
 */
public abstract class PatternItem {
    public final int backgroundColor;
    public final int selectedColor;

    protected PatternItem(int backgroundColor, int selectedColor) {
        this.backgroundColor = backgroundColor;
        this.selectedColor = selectedColor;
    }

    /** Shows the entry's icon in the row. */
    public abstract void bindIcon(ImageView imageView);
}
