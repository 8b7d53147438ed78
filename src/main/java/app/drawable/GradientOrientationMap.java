/*
 * Builds, once at class load, a table from each GradientDrawable.Orientation ordinal to a case
 * number from 1 to 8, so a switch can index by ordinal() and branch on fixed ints.
 */
package app.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * Ordinal lookup table used by switches over {@link GradientDrawable.Orientation}.
 */
public final class GradientOrientationMap {
    /**
     * A slot left at 0 matches none of the case numbers 1 to 8.
     */
    public static final int[] $SwitchMap$android$graphics$drawable$GradientDrawable$Orientation;

    static {
        // Sized by values().length, so every ordinal the runtime enum has gets a slot.
        int[] map = new int[GradientDrawable.Orientation.values().length];
        // Each assignment has its own try, so if a constant is missing at runtime the
        // NoSuchFieldError skips only that entry, leaves it 0, and the rest are still filled.
        try {
            map[GradientDrawable.Orientation.TOP_BOTTOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[GradientDrawable.Orientation.TR_BL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[GradientDrawable.Orientation.RIGHT_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[GradientDrawable.Orientation.BR_TL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[GradientDrawable.Orientation.BOTTOM_TOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[GradientDrawable.Orientation.BL_TR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[GradientDrawable.Orientation.LEFT_RIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[GradientDrawable.Orientation.TL_BR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        // The field is assigned only after all entries are written.
        $SwitchMap$android$graphics$drawable$GradientDrawable$Orientation = map;
    }
}
