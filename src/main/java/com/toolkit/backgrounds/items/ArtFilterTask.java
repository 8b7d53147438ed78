/*
 * Runs one art-style request off the main thread. onPreExecute shows the progress, and
 * doInBackground downsizes and uploads the photo and decodes the reply. onPostExecute fits the
 * reply to the photo and gives it to the canvas view and the effect fragment. Each step looks the
 * activity up again, and any background failure comes back as null.
 */
package com.toolkit.backgrounds.items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elvalia.instasquare.lib.SquareActivity;
import com.toolkit.square.R;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Has the art server (SquareActivity.serverUrl) draw the photo in an art style: the photo, at most
 * UPLOAD_SIDE on its longer side, is sent as a JPEG to /art/{style id}; the picture that comes back
 * is laid over the photo at the photo's size (or, without keepRatio, stretched to it) and is the
 * effect screen's picture from then on. The magic progress shows meanwhile; a failed request ends
 * with a message and the photo as it was.
 */
public class ArtFilterTask extends AsyncTask<Void, Void, Bitmap> {

    private static final int UPLOAD_SIDE = 800;

    /**
     * Held weakly, so a pending request doesn't keep a closed activity alive; each step then does
     * nothing.
     */
    private final WeakReference<SquareActivity> activityRef;
    private final String styleId;
    private final boolean keepRatio;
    private final Bitmap source;

    public ArtFilterTask(SquareActivity activity, String styleId, boolean keepRatio, Bitmap source) {
        this.activityRef = new WeakReference<>(activity);
        this.styleId = styleId;
        this.keepRatio = keepRatio;
        this.source = source;
    }

    @Override
    protected void onPreExecute() {
        SquareActivity activity = activityRef.get();
        if (activity != null) {
            activity.showProgress();
            activity.scheduleHideProgress();
        }
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        SquareActivity activity = activityRef.get();
        if (activity == null || activity.httpClient == null || source.isRecycled()) {
            return null;
        }
        // A 4000x3000 photo goes up as 800x600; a 640x480 one keeps its size, because the scale is
        // capped at 1.
        float scale = Math.min(1f, (float) UPLOAD_SIDE / Math.max(source.getWidth(), source.getHeight()));
        Bitmap upload = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        upload.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Request request = new Request.Builder()
                .url("https://" + SquareActivity.serverUrl + "/art/" + styleId)
                .post(RequestBody.create(jpeg.toByteArray(), MediaType.get("image/jpeg")))
                .build();
        // execute blocks this background thread; try-with-resources closes the response on every
        // path.
        try (Response response = activity.httpClient.newCall(request).execute()) {
            // A failed status, a missing body, an undecodable image (decodeByteArray gives null)
            // or any exception all end as null.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            byte[] bytes = response.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap art) {
        SquareActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.setProgressVisible(false);
        // A null from the background, or a source recycled meanwhile, shows the error and leaves
        // the picture as it was.
        if (art == null || source.isRecycled()) {
            Toast.makeText(activity, R.string.square_art_error, Toast.LENGTH_LONG).show();
            return;
        }
        Bitmap overlay;
        if (keepRatio) {
            // For a 1000x500 photo and 800x800 art the scale is min(1.25, 0.625) = 0.625, so
            // 500x500 art is drawn at x = 250, y = 0 on a transparent canvas of the photo's size.
            float scale = Math.min((float) source.getWidth() / art.getWidth(), (float) source.getHeight() / art.getHeight());
            Bitmap fitted = Bitmap.createScaledBitmap(art, Math.round(art.getWidth() * scale),
                    Math.round(art.getHeight() * scale), true);
            overlay = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            new android.graphics.Canvas(overlay).drawBitmap(fitted, (source.getWidth() - fitted.getWidth()) / 2f,
                    (source.getHeight() - fitted.getHeight()) / 2f, null);
        } else {
            // Stretched to the photo's exact size, which changes the proportions when they differ.
            overlay = Bitmap.createScaledBitmap(art, source.getWidth(), source.getHeight(), true);
        }
        // The canvas view and, when present, the effect fragment get the same overlay before the
        // redraw.
        activity.canvasView.overlayBitmap = overlay;
        if (activity.effectFragment != null) {
            activity.effectFragment.setBitmap(overlay);
        }
        activity.canvasView.invalidate();
    }
}
