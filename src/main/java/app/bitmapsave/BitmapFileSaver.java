/*
 * Writes a bitmap as a JPEG into a Croppy folder under the app cache directory and returns the
 * full file path. It can first delete everything already stored in that folder.
 */
package app.bitmapsave;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapFileSaver {


    public final Context appContext;

    /**
     * Keeps the application context instead of the one passed in, so the saver never holds a
     * shorter-lived context such as an activity.
     */
    public BitmapFileSaver(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    public final String saveToCache(Bitmap bitmap, boolean deleteOldFiles) throws IOException {
        // The current time in milliseconds names the file, so two saves in the same millisecond
        // write to the same path and the later one overwrites the earlier.
        String fileName = String.valueOf(System.currentTimeMillis());
        String croppyTempPath =
                appContext.getCacheDir().toString() + "/Croppy/" + fileName + ".jpg";

        if (deleteOldFiles) {
            try {
                // Removes the whole Croppy folder, not just its files. The mkdirs step below
                // recreates it, which is why that step must come after this one.
                File croppyCacheFolder = new File(appContext.getCacheDir().toString() + "/Croppy/");
                kotlin.io.FilesKt.deleteRecursively(croppyCacheFolder);
            } catch (Exception ex) {
                // failures while clearing old files are ignored
            }
        }

        File croppyCacheFile = new File(croppyTempPath);
        File croppyCacheFolder = croppyCacheFile.getParentFile();
        if (croppyCacheFolder != null) {
            croppyCacheFolder.mkdirs();
        }

        FileOutputStream fileOutputStream = new FileOutputStream(croppyTempPath);
        // Encodes at JPEG quality 90. An IOException from opening, flushing or closing the stream
        // goes to the caller.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        return croppyTempPath;
    }
}
