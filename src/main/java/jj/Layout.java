package jj;

import com.elvalia.collage_frame.R;

/**
 * Layouts of the Play Store version dialog.
 */
public final class Layout {
    public static final int dialog_play_store_version = R.layout.dialog_play_store_version;
}
