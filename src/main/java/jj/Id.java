package jj;

import com.elvalia.collage_frame.R;

/**
 * View ids of the Play Store version dialog.
 */
public final class Id {
    public static final int md_positive_button = R.id.md_positive_button;
    public static final int md_styled_dialog_title = R.id.md_styled_dialog_title;
    public static final int md_styled_dialog_description = R.id.md_styled_dialog_description;
}
