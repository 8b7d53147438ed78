/*
 * Returns a folder inside the app's cache directory, creating it and any missing parents first.
 */
package lib.common.io;

import android.content.Context;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {

    /**
     * The folder at subPath under the app's cache folder, made when missing; name says what the
     * folder is for.
     */
    public static File getDirectory(String name, Context context, String subPath) {
        File dir = new File(context.getCacheDir(), subPath);
        // Creates every missing level of a nested subPath such as "a/b".
        dir.mkdirs();
        return dir;
    }
}
