/*
 * Builds a lookup table, once when the class is initialized, that gives each
 * GradientDrawable.Orientation constant a fixed number from 1 to 8. The numbers follow the order
 * TOP_BOTTOM, TR_BL, RIGHT_LEFT, BR_TL, BOTTOM_TOP, BL_TR, LEFT_RIGHT, TL_BR.
 */
package app.drawable2;

import android.graphics.drawable.GradientDrawable;

public final class GradientOrientationMapping {
    /**
     * Indexed by Orientation.ordinal(). Any slot not assigned below stays 0, so a reader must
     * treat 0 as no match.
     */
    public static final int[] $SwitchMap$android$graphics$drawable$GradientDrawable$Orientation;

    static {
        // Sized from values() at run time, so every constant present has a slot; eight constants
        // give indices 0 to 7.
        int[] ordinals = new int[GradientDrawable.Orientation.values().length];
        // Each assignment has its own try. If a constant is absent, the NoSuchFieldError leaves
        // only that slot at 0, and the other entries are still filled.
        try {
            ordinals[GradientDrawable.Orientation.TOP_BOTTOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.TR_BL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.RIGHT_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.BR_TL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.BOTTOM_TOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.BL_TR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.LEFT_RIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GradientDrawable.Orientation.TL_BR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // Assigned once, after every entry has been attempted.
        $SwitchMap$android$graphics$drawable$GradientDrawable$Orientation = ordinals;
    }
}
