/*
 * Builds, once at class load, a table from each StoragePermissionState ordinal to a case number:
 * FULL_ACCESS 1, PARTIALLY_GRANTED 2, DENIED 3.
 */
package app.gallery2;

import com.elvalia.gallerylib.ui.common.data.StoragePermissionState;

/**
 * Ordinal lookup table used by switches over {@link StoragePermissionState}.
 */
public final class StoragePermissionStateMap {
    public static final int[] $SwitchMap$com$elvalia$gallerylib$ui$common$data$StoragePermissionState;

    static {
        // Sized by values().length so each runtime constant has a slot; unlisted constants stay 0.
        int[] map = new int[StoragePermissionState.values().length];
        // A NoSuchFieldError for one constant only leaves its slot at 0.
        try {
            map[StoragePermissionState.FULL_ACCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[StoragePermissionState.PARTIALLY_GRANTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[StoragePermissionState.DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$elvalia$gallerylib$ui$common$data$StoragePermissionState = map;
    }
}
