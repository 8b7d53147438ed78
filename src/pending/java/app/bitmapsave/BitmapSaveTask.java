/*
 * Runs one save of a cropped bitmap as an Rx subscribe action. It emits a LOADING resource, checks
 * the bitmap and writes it through BitmapFileSaver. It then emits either SUCCESS with a
 * CroppedBitmapData carrying the file path, or ERROR with an IllegalArgumentException. Every path
 * ends with onComplete and this code never calls onError, so subscribers always receive exactly
 * two values.
 */
package app.bitmapsave;

import android.graphics.Bitmap;

import app.crop.result.CroppedBitmapData;

public final class BitmapSaveTask implements rx.SubscribeAction<app.result.Resource<app.crop.result.CroppedBitmapData>> {
    public final app.crop.result.CroppedData data;
    public final BitmapFileSaver saver;
    public final boolean compress;

    public BitmapSaveTask(
            app.crop.result.CroppedData data,
            BitmapFileSaver saver,
            boolean compress
    ) {
        this.data = data;
        this.saver = saver;
        this.compress = compress;
    }

    @Override
    public void subscribe(rx.ValueEmitter<app.result.Resource<app.crop.result.CroppedBitmapData>> emitter) {
        BitmapFileSaver saver = this.saver;
        boolean compress = this.compress;

        // signal loading
        emitter.onNext(new app.result.Resource<>(com.elvalia.android_core.data.Status.LOADING, null, null));

        app.crop.result.CroppedData data = this.data;
        Bitmap originalBitmap = data.croppedBitmap;

        // Both invalid-bitmap cases report ERROR and complete instead of throwing, so the stream
        // ends normally.
        if (originalBitmap == null) {
            IllegalArgumentException error =
                    new IllegalArgumentException("Can not save bitmap. Bitmap is null.");
            emitter.onNext(new app.result.Resource<>(com.elvalia.android_core.data.Status.ERROR, null, error));
            emitter.onComplete();
            return;
        }

        // A recycled bitmap can no longer be compressed, so it is rejected before any file work.
        if (originalBitmap.isRecycled()) {
            IllegalArgumentException error =
                    new IllegalArgumentException("Can not save bitmap. Bitmap is recycled.");
            emitter.onNext(new app.result.Resource<>(com.elvalia.android_core.data.Status.ERROR, null, error));
            emitter.onComplete();
            return;
        }

        try {
            // compress is passed as saveToCache's deleteOldFiles argument. When true, the cache
            // folder is emptied before writing; it does not change the JPEG quality.
            String path = saver.saveToCache(originalBitmap, compress);

            // The result reuses the same bitmap object and copies modifyState and croppedRect from
            // the input, adding only the saved path.
            CroppedBitmapData result = new CroppedBitmapData(
                    originalBitmap,
                    data.modifyState,
                    data.croppedRect,
                    path
            );

            emitter.onNext(new app.result.Resource<>(com.elvalia.android_core.data.Status.SUCCESS, result, null));
            emitter.onComplete();


        } catch (Exception e) {
            // Any exception, including an IOException from the saver, is wrapped. A null message
            // adds nothing after the fixed text, while "disk full" gives "Error occurred while
            // saving bitmap to file..disk full".
            String message = e.getMessage();
            IllegalArgumentException error = new IllegalArgumentException(
                    "Error occurred while saving bitmap to file.." +
                            (message == null ? "" : message)
            );
            emitter.onNext(new app.result.Resource<>(com.elvalia.android_core.data.Status.ERROR, null, error));
            emitter.onComplete();
        }
    }

}
