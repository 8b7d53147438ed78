package jj;

import com.elvalia.collage_frame.R;

/**
 * Styles of the Play Store version dialog.
 */
public final class Style {
    public static final int MaterialStyledDialogs_DialogAnimationNormal = R.style.MaterialStyledDialogs_DialogAnimationNormal;
}
