/*
 * Serves two RxJava sources from one object: the constructor stores kind, source and payload, and
 * each subscribe method casts them to the types its path needs. The Observable path reads a drip
 * bitmap and a shadow bitmap from assets. It emits LOADING, then one SUCCESS or ERROR Resource,
 * then completes. The Single path ignores nothing but kind: kind 0 builds a CroppedData from a
 * CropView and CropRequest, and any other kind copies an InputStream into a file. Failures on the
 * Single path are reported to ErrorReporter.listener and end in onSuccess with an empty string,
 * never onError.
 */
package app.crop.gesture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.Log;

import app.dripassets.AssetsHolder;
import app.dripassets.BitmapResult;
import app.dripassets.DripAssetsResult;
import app.dripassets.ImageResult;
import reporting.ErrorReporter;

import kotlin.io.CloseableKt;

import com.elvalia.croppylib.cropview.CropView;
import com.elvalia.croprectlib.data.CropRequest;
import com.elvalia.croppylib.data.ModifyState;
import com.elvalia.imagedriplib.Resource;
import com.elvalia.imagedriplib.Status;
import reporting.ErrorReporterListener;

import app.crop.result.CroppedData;

import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult;

import kotlin.Unit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import sketch.SketchCacheConfig;

import static kotlin.math.MathKt.roundToInt;

/**
 * Dispatches one of several async tasks; kind, source and payload are interpreted differently by
 * each entry point.
 * Its yads.mf1 entry, whose target is in no file, waits in src/pending/java (CropLoadTask.2.java).
 */
public final class CropLoadTask implements ObservableOnSubscribe<Resource<DripAssetsResult>>, SingleOnSubscribe<Object> {

    /**
     * Only the Single subscribe reads this: 0 selects the crop branch and every other value
     * selects the stream copy; the Observable subscribe never looks at it.
     */
    public final int kind;
    /**
     * Cast per path: AssetsHolder for the Observable, CropView for kind 0, otherwise an
     * InputStream that may be null.
     */
    public final Object source;
    /**
     * Cast per path: SegmentedDripResult for the Observable, CropRequest for kind 0, otherwise
     * SketchCacheConfig.
     */
    public final Object payload;

    public CropLoadTask(int kind, Object source, Object payload) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    // Loads the drip and shadow bitmaps from assets and emits loading, then success or error.
    @Override
    public void subscribe(ObservableEmitter<Resource<DripAssetsResult>> emitter) throws IOException {
        AssetsHolder holder = (AssetsHolder) source;
        DripLoadResult.SegmentedDripResult state = (DripLoadResult.SegmentedDripResult) payload;

        DripAssetsResult initialResult = new DripAssetsResult(null, null);
        Status loading = Status.LOADING;
        Resource<DripAssetsResult> loadingResource = new Resource<>(loading, initialResult, null);
        // Subscribers get a LOADING Resource holding a result with both bitmaps null before either
        // blocking asset read starts.
        emitter.onNext(loadingResource);

        BitmapResult.Original original;
        Throwable dripError;
        InputStream dripStream = null;
        try {
            String dripUrl = state.getDripItem().getDripUrl();
            // A null URL is passed to open as an empty name; anything open throws is caught below
            // and kept as dripError.
            if (dripUrl == null) dripUrl = "";
            dripStream = holder.assets.open(dripUrl);
            // decodeStream can return null without throwing, so original may wrap a null bitmap
            // while dripError stays null and the result still counts as success.
            Bitmap originalBitmap = BitmapFactory.decodeStream(dripStream);
            original = new BitmapResult.Original(originalBitmap);
            dripError = null;
        } catch (Exception e) {
            dripError = e;
            original = null;
        } finally {
            // An IOException thrown by close is not caught here and leaves subscribe through its
            // throws clause.
            if (dripStream != null) {
                dripStream.close();
            }
        }

        ImageResult.Loaded shadow;
        Throwable shadowError;
        InputStream shadowStream = null;
        try {
            String shadowUrl = state.getDripItem().getShadowUrl();
            if (shadowUrl == null) shadowUrl = "";
            shadowStream = holder.assets.open(shadowUrl);
            Bitmap shadowBitmapInner = BitmapFactory.decodeStream(shadowStream);
            shadow = new ImageResult.Loaded(shadowBitmapInner);
            shadowError = null;
        } catch (Exception e) {
            shadowError = e;
            shadow = null;
        } finally {
            if (shadowStream != null) {
                shadowStream.close();
            }
        }

        // Success needs both loads to finish without an exception.
        if (dripError == null && shadowError == null) {
            DripAssetsResult dripResult = new DripAssetsResult(original, shadow);
            Status success = Status.SUCCESS;
            Resource<DripAssetsResult> successResource = new Resource<>(success, dripResult, null);
            emitter.onNext(successResource);
        } else {
            // The error result keeps whatever did load; for example a good drip with a failed
            // shadow gives (original, null).
            DripAssetsResult errorResult = new DripAssetsResult(original, shadow);
            // The drip error wins when both failed; a shadow-only failure is rewrapped as a new
            // Throwable carrying just its message, or an empty one when the message is null.
            Throwable err2 = dripError;
            if (err2 == null) {
                String shadowMessage = "";
                if (shadowError != null) {
                    String m = shadowError.getMessage();
                    if (m != null) shadowMessage = m;
                }
                err2 = new Throwable(shadowMessage);
            }
            Status status = Status.ERROR;
            Resource<DripAssetsResult> errorResource = new Resource<>(status, errorResult, err2);
            emitter.onNext(errorResource);
        }
        // Exactly one SUCCESS or ERROR Resource always precedes completion.
        emitter.onComplete();
    }

    // Kind 0 clamps the crop rect to the bitmap bounds; otherwise copies the stream into the cache file.
    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        switch (kind) {
            case 0: {
                CropView cropView = (CropView) source;
                CropRequest cropRequest = (CropRequest) payload;
                // set() further down overwrites this same RectF object with the clamped edges.
                RectF cropRect = cropView.getCropSizeOriginal();
                // A rect 50 or less wide or high is passed back as is, UNMODIFIED, with no bitmap.
                if (cropRect.width() <= 50.0f || cropRect.height() <= 50.0f) {
                    CroppedData croppedResult = new CroppedData(
                            null,
                            ModifyState.UNMODIFIED,
                            cropRect
                    );
                    emitter.onSuccess(croppedResult);
                } else {
                    RectF bitmapRect = cropView.bitmapRect;
                    // A rect that does not overlap the bitmap at all is also passed back unchanged
                    // and UNMODIFIED.
                    boolean intersects = RectF.intersects(bitmapRect, cropRect);
                    if (intersects) {
                        // Each edge is rounded, then clamped inside the bitmap, whose bound is
                        // truncated rather than rounded: left 12.6 against bitmap left 20 gives
                        // 20, left 30.4 gives 30, and right 99.8 against bitmap right 99.7 gives
                        // 99.
                        int left = roundToInt(cropRect.left) < bitmapRect.left ? (int) bitmapRect.left
                                : roundToInt(cropRect.left);
                        int top = roundToInt(cropRect.top) < bitmapRect.top ? (int) bitmapRect.top
                                : roundToInt(cropRect.top);
                        int right = roundToInt(cropRect.right) > bitmapRect.right ? (int) bitmapRect.right
                                : roundToInt(cropRect.right);
                        int bottom = roundToInt(cropRect.bottom) > bitmapRect.bottom ? (int) bitmapRect.bottom
                                : roundToInt(cropRect.bottom);
                        cropRect.set(left, top, right, bottom);

                        // The cropped bitmap is only built when the request asks for it; otherwise
                        // just the clamped rect is returned as MODIFIED.
                        if (!cropRequest.getShouldCropBitmap()) {
                            CroppedData croppedResult = new CroppedData(
                                    null,
                                    ModifyState.MODIFIED,
                                    cropRect
                            );
                            emitter.onSuccess(croppedResult);
                        } else {
                            CroppedData croppedResult = new CroppedData(
                                    cropView.getCroppedBitmap(),
                                    ModifyState.MODIFIED,
                                    cropRect
                            );
                            emitter.onSuccess(croppedResult);
                        }
                    } else {
                        CroppedData croppedResult = new CroppedData(
                                null,
                                ModifyState.UNMODIFIED,
                                cropRect
                        );
                        emitter.onSuccess(croppedResult);
                    }
                }
                // Ends the crop case so it does not fall into the stream copy.
                return;
            }
            default: {
                InputStream cachedStream = (InputStream) source;
                // A null stream is reported and answered with onSuccess(""), so callers tell
                // failure apart only by the value.
                if (cachedStream == null) {
                    Throwable cacheException = new Throwable("input stream is null");
                    // The hint is logged on every failure while no listener is registered; the
                    // report itself is then skipped.
                    if (ErrorReporter.listener == null) {
                        Log.e("LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?");
                    }
                    ErrorReporterListener nullHandler = ErrorReporter.listener;
                    if (nullHandler != null) {
                        nullHandler.report(cacheException);
                    }
                    emitter.onSuccess("");
                    return;
                }
                SketchCacheConfig cacheConfig = (SketchCacheConfig) payload;
                // The two config values are joined with no separator added, so any path separator
                // must already end the cache dir string.
                String outputPath = cacheConfig.getCacheDirPath() + cacheConfig.getMaxAge();
                File file = new File(outputPath);
                Exception error;
                try {
                    // The mkdirs result is ignored; if the directory still does not exist,
                    // FileOutputStream throws and the catch below handles it.
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    FileOutputStream outputStream = new FileOutputStream(outputPath);
                    try {
                        byte[] buffer = new byte[4096];
                        while (true) {
                            // Copies in 4096-byte chunks until read returns -1 at end of stream.
                            int bytesRead = cachedStream.read(buffer);
                            if (bytesRead == -1) break;
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        outputStream.flush();
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable th) {
                        // closeFinally closes the output stream, attaching any close failure as
                        // suppressed, before the rethrow; Errors are not Exceptions and escape the
                        // method.
                        CloseableKt.closeFinally(outputStream, th);
                        throw th;
                    }
                    outputStream.close();
                    outputStream.close();
                    // The path is emitted only after the data is flushed and the file closed.
                    emitter.onSuccess(outputPath);
                    return;
                } catch (Exception e) {
                    error = e;
                }
                // Any exception from creating, writing or closing the file ends here and is
                // answered with onSuccess("").
                if (ErrorReporter.listener == null) {
                    Log.e("LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?");
                }
                ErrorReporterListener handler = ErrorReporter.listener;
                if (handler != null) {
                    handler.report(error);
                }
                emitter.onSuccess("");
                return;
            }
        }
    }
}
