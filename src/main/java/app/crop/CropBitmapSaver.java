/*
 * Writes a bitmap as a JPEG under the cache's CropRectLib folder, deleting that folder first so
 * only the newest crop remains, and returns the path it built.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.io.FilesKt;

/**
 * Writes a bitmap as a JPEG into the app cache and returns its path.
 */
public final class CropBitmapSaver {

    public final Context appContext;


    public CropBitmapSaver(Context context) {
        // Keeps the application context so the saver never holds an Activity.
        this.appContext = context.getApplicationContext();
    }

    public final String saveBitmap(Bitmap bitmap) throws IOException {
        // A millisecond timestamp names the file, so each save gets a new path.
        String generateUniqueFilename = String.valueOf(System.currentTimeMillis());
        // E.g. a timestamp of 123 gives <cache dir>/CropRectLib/123.jpg.
        String filePath = appContext.getCacheDir().toString() + "/CropRectLib/" + generateUniqueFilename + ".jpg";

        // Clear previously saved crops before writing the new one
        try {
            String appCachePath = appContext.getCacheDir().toString() + "/CropRectLib/";
            // Clearing the whole folder keeps only the newest crop; failures are ignored so the
            // save still proceeds.
            FilesKt.deleteRecursively(new File(appCachePath));
        } catch (Exception ignored) {

        }

        File newFile = new File(filePath);
        File parentFolder = newFile.getParentFile();
        if (parentFolder != null) {
            // The folder was just deleted, so it must be recreated before opening the stream.
            parentFolder.mkdirs();
        }

        // FileOutputStream creates the file; if it cannot be opened, the IOException goes to the
        // caller.
        FileOutputStream outStream = new FileOutputStream(filePath);
        // JPEG at quality 90.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);

        // Flushing and closing before returning means the file is complete when the path is used.
        outStream.flush();
        outStream.close();

        // The path string built above is returned unchanged.
        return filePath;
    }
}
