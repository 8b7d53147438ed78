package app.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Helpers for runtime storage permission resolution based on the device API level.
 */
public final class StoragePermissions {
    /**
     * True on API 29 and below, the same cutoff getStoragePermission uses for
     * WRITE_EXTERNAL_STORAGE.
     */
    public static final boolean isLegacyStorage = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q;

    /**
     * Check whether all of the given permissions are already granted.
     *
     * @param ctxt current context used to check the permissions
     * @param permissions permission names to check (e.g. from {@link #getStoragePermission()})
     * @return {@code true} if all permissions are granted, {@code false} otherwise
     * @see ContextCompat#checkSelfPermission(Context, String)
     */
    public final static boolean hasStoragePermissions(Context ctxt, String... permissions) {
        // An empty argument list grants nothing to check, so the method returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(ctxt, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Return the storage permission required by the current API level.
     */
    public final static String getStoragePermission() {
        // Three bands: up to Q needs write access, Q+1 up to below TIRAMISU read access, TIRAMISU
        // and later image-media access.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
            return android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return android.Manifest.permission.READ_EXTERNAL_STORAGE;
        else
            return android.Manifest.permission.READ_MEDIA_IMAGES;
    }
}
