/*
 * Builds, once at class load, a lookup from each GradientDrawable.Orientation ordinal to a fixed
 * case number from 1 to 8. A switch over an orientation can then index this array and stay correct
 * even if the enum's ordinals differ at runtime. Constants not listed keep the default 0.
 */
package drawable;

import android.graphics.drawable.GradientDrawable;

public final class GradientOrientationMap {
    public static final int[] $SwitchMap$android$graphics$drawable$GradientDrawable$Orientation;

    static {
        // Sized from the enum present at runtime, so every ordinal fits. For example, TOP_BOTTOM
        // always maps to 1, whatever its ordinal.
        int[] is = new int[GradientDrawable.Orientation.values().length];
        // Each assignment is guarded on its own. A constant absent at runtime raises
        // NoSuchFieldError, which is ignored, and the remaining entries are still filled.
        try {
            is[GradientDrawable.Orientation.TOP_BOTTOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[GradientDrawable.Orientation.TR_BL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[GradientDrawable.Orientation.RIGHT_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[GradientDrawable.Orientation.BR_TL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[GradientDrawable.Orientation.BOTTOM_TOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[GradientDrawable.Orientation.BL_TR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[GradientDrawable.Orientation.LEFT_RIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[GradientDrawable.Orientation.TL_BR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$graphics$drawable$GradientDrawable$Orientation = is;
    }
}
