/*
 * Turns an incoming image intent into a file path and tells the listener when one with a known
 * image extension is ready. handleIntent takes the uri from the intent data or EXTRA_STREAM and
 * tries to resolve it to a path. Without a usable path, LoadImageTask decodes the image off the UI
 * thread and cacheBitmap writes it as a JPEG into the cache dir. onPostExecute then stores that
 * path and calls checkAndLoad again. cachedPath and decodeDone are shared across these steps, and
 * listener must be set before handleIntent runs.
 */
package app.imageload;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import reporting.ErrorReporter;
import app.imagelib.R;
import app.media.uri.UriPathResolver;

import reporting.ErrorReporterListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageIntentLoader {

    /**
     * Keeps the application context, not the caller's, for resolving paths, opening content and
     * building dialogs.
     */
    public final Context appContext;
    /**
     * checkAndLoad calls this with no null check.
     */
    public ImageReadyCallback listener;

    /**
     * The path checkAndLoad validates: set by handleIntent, or copied from LoadImageTask after a
     * decode.
     */
    public String cachedPath;

    /**
     * True only from onPostExecute to the next checkAndLoad, so a second pass goes to the
     * extension check instead of starting another decode.
     */
    private boolean decodeDone;

    public interface ImageReadyCallback {
        void onImageReady();
    }

    public ImageIntentLoader(Context context) {
        appContext = context.getApplicationContext();
    }

    public final void handleIntent(Intent intent) {
        Uri uri = intent.getData();

        if (uri == null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            try {
                // An EXTRA_STREAM value that is not a Uri ends handling here.
                uri = (Uri) extras.get(Intent.EXTRA_STREAM);
            } catch (ClassCastException e) {
                return;
            }
        }

        intent.getFlags();

        try {
            cachedPath = UriPathResolver.INSTANCE.getPathFromUri(appContext, uri);
        } catch (Exception ex) {
            cachedPath = null;
        }

        // No resolved path means decode to the cache first; otherwise the path is checked straight
        // away.
        if (cachedPath == null) {
            new LoadImageTask().execute(uri);
        } else {
            checkAndLoad(uri);
        }
    }

    // Known image extensions go to the listener; anything else shows an error dialog.
    public final void checkAndLoad(Uri uri) {
        // Read and cleared together, so the flag applies to exactly one call.
        boolean decoded = decodeDone;
        decodeDone = false;
        if (uri == null) {
            return;
        }
        String path = uri.getPath();

        // Falls back to the uri's own path when nothing was resolved.
        if (cachedPath == null) {
            cachedPath = path;
        }

        // Before any decode, an empty path or one containing "http" starts the background decode;
        // after one, this is skipped even if the path is still null.
        if (!decoded && (cachedPath == null || cachedPath.length() == 0 || cachedPath.toLowerCase().contains("http"))) {
            new LoadImageTask().execute(uri);
            return;
        }

        String pathLower = cachedPath == null ? "" : cachedPath;
        // The extension keeps its dot and is found with contains, so "/a/b.JPG" gives ".jpg"; a
        // dot at index 0 gives no extension.
        int dotIdx = pathLower.lastIndexOf(".");
        String extension = "";
        if (dotIdx > 0) {
            extension = pathLower.substring(dotIdx);
        }
        extension = extension.toLowerCase();

        if (extension.contains("jpg") || extension.contains("png") || extension.contains("jpeg") ||
                extension.contains("gif") || extension.contains("bmp") || extension.contains("webp") ||
                extension.contains("dump")) {
            listener.onImageReady();
            return;
        }

        // Exceptions while building or showing the dialog are swallowed, so nothing may be shown.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
            builder.setMessage(appContext.getString(R.string.image_format_error_message))
                    .setCancelable(false)
                    .setNegativeButton("Ok", new CancelOnClickListener());
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ignored) {
        }
    }

    // Decodes the uri and stores it as a JPEG in the cache dir; returns that path or null.
    public static String cacheBitmap(ImageIntentLoader loader, Uri uri) throws FileNotFoundException {
        Context context = loader.appContext;
        Bitmap bitmap = null;
        // A null context, resolver or uri returns null with nothing reported.
        if (context != null && context.getContentResolver() != null && uri != null) {
            try {
                ParcelFileDescriptor desc = context.getContentResolver().openFileDescriptor(uri, "r");
                if (desc != null) {
                    bitmap = BitmapFactory.decodeFileDescriptor(desc.getFileDescriptor());
                    desc.close();
                }
            } catch (Exception ex) {
                if (ErrorReporter.listener == null) {
                    Log.e("LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?");
                }
                ErrorReporterListener handler = ErrorReporter.listener;
                if (handler != null) {
                    handler.report(ex);
                }
                try {
                    InputStream is = context.getContentResolver().openInputStream(uri);
                    bitmap = BitmapFactory.decodeStream(is);
                    if (is != null) {
                        is.close();
                    }
                    if (bitmap == null) {
                        Throwable nullError = new Throwable("Bitmap is null " + uri);
                        if (ErrorReporter.listener == null) {
                            Log.e("LyrebirdErrorReporter",
                                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?");
                        }
                        ErrorReporterListener nullHandler = ErrorReporter.listener;
                        if (nullHandler != null) {
                            nullHandler.report(nullError);
                        }
                    }
                } catch (Exception innerEx) {
                    if (ErrorReporter.listener == null) {
                        Log.e("LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?");
                    }
                    ErrorReporterListener innerHandler = ErrorReporter.listener;
                    if (innerHandler != null) {
                        innerHandler.report(ex);
                    }
                    bitmap = null;
                }
            }
        }
        if (bitmap != null) {
            // Every call writes the same file, deleting the previous one first.
            String path = context.getCacheDir().getAbsolutePath() + File.separator + "dump.dump";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            file.getParentFile().mkdirs();
            // A FileNotFoundException here leaves the method; doInBackground catches it as an
            // IOException.
            FileOutputStream fos = new FileOutputStream(path);
            try {
                // JPEG at quality 100; JPEG stores no alpha, so transparency is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            // Only the file remains; the decoded bitmap is released.
            bitmap.recycle();
            return path;
        }
        return null;
    }

    /**
     * Inner task that reads and writes the outer loader's fields; its callbacks other than
     * doInBackground run on the UI thread.
     */
    public final class LoadImageTask extends AsyncTask<Uri, Void, Void> {

        /**
         * Separate from the outer cachedPath; onPostExecute copies it over.
         */
        public String cachedPath;
        public ProgressDialog progressDialog;
        public Uri uri;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            String loadImage = appContext.getString(R.string.loading_image);
            try {
                // If creating or showing the dialog fails, progressDialog can stay null; the
                // dismiss in onPostExecute then throws and is swallowed.
                progressDialog = new ProgressDialog(appContext);
                progressDialog.setMessage(loadImage);
                progressDialog.show();
            } catch (Exception ex) {
            }
        }

        @Override
        public final Void doInBackground(Uri... uriArr) {
            try {
                if (uriArr != null) {
                    // Only the first uri is used.
                    uri = uriArr[0];
                }
                if (uri != null) {
                    cachedPath = cacheBitmap(ImageIntentLoader.this, uri);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void object) {
            super.onPostExecute(object);
            // A null result leaves cachedPath null, so checkAndLoad falls back to the uri path or,
            // failing that, shows the error dialog.
            ImageIntentLoader.this.cachedPath = cachedPath;
            // Set before calling checkAndLoad, so that call goes to the extension check rather
            // than starting another task.
            decodeDone = true;
            checkAndLoad(uri);
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }
}
