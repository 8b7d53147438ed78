/*
 * Produces a MaskState for one image, reusing a mask stored on disk when there is one and
 * otherwise running segmentation and saving the output. Reading and writing both locate the file
 * through fileStore.buildMaskPath(filePath). While segmentation runs, a timer stream feeds
 * progress through StatusEmitter into the same emitter, and its observer is handed off in a
 * finally block before any result is emitted. Failures are reported as EmptyState rather than
 * onError, except throwables that are not Exceptions, which are rethrown after completion.
 */
package app.media3

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.compose.ui.graphics.k0_2

import com.elvalia.opencvlib.OpenCVLib

import app.callback.ForwardingHandler
import app.callback.ListenerAdapter
import app.result.store.StatusEmitter

import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.o_2

import java.io.File

import rx.Observable
import rx.ObservableEmitter
import rx.ObservableOnSubscribe

import schedulers.Schedulers
import json.TickMapper
import segmentation.inference.SegmentationProcessor
import mask2.MaskProcessor
import mask2.MaskState

import functions.Functions

internal class SegmentWorker(
    private val bitmap: Bitmap?,
    private val fileStore: MaskProcessor,
    private val filePath: String,
) : ObservableOnSubscribe<MaskState> {

    override fun subscribe(emitter: ObservableEmitter<MaskState>) {
        // A null bitmap yields EmptyState and completion without reading a stored mask or running
        // the segmenter.
        if (bitmap == null) {
            IllegalArgumentException("Segmentation Error. Given bitmap is null.")
            emitter.onNext(MaskState.EmptyState())
            emitter.onComplete()
            return
        }

        // read only the size first; a stored mask is loaded when both sides are known
        val options = BitmapFactory.Options()
        // Only the size is read here, with no pixels allocated. A width or height below that is
        // not positive is taken as no stored mask.
        options.inJustDecodeBounds = true
        val storedMaskPath = fileStore.buildMaskPath(filePath)
        BitmapFactory.decodeFile(storedMaskPath, options)
        // For a stored 512x384 mask, outWidth is 512 and outHeight is 384, so an ALPHA_8 bitmap
        // (one byte per pixel) of that size is allocated and filled by
        // OpenCVLib.readBitmapFromFile.
        val existingMask = if (options.outWidth > 0 && options.outHeight > 0) {
            val mask = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
            OpenCVLib.readBitmapFromFile(storedMaskPath, mask)
            mask
        } else {
            null
        }
        // A stored mask skips segmentation entirely; its bounds are recomputed from the pixels on
        // each subscription.
        if (existingMask != null) {
            val bounds = MaskProcessor.computeMaskBounds(existingMask)
            val maskPath = (fileStore).buildMaskPath(filePath)
            emitter.onNext(
                MaskState.ReadyState(
                    mask = existingMask,
                    bounds = bounds,
                    maskPath = maskPath,
                ),
            )
            emitter.onComplete()
            return
        }

        // progress ticks every 100 ms while the segmentation runs
        val progressUpdates = k_2(o_2(Observable.i(100L)), ForwardingHandler(TickMapper(5), 17))
            .o(Schedulers.b)
        // The observer forwards ticks to this subscription's emitter via StatusEmitter; it is kept
        // in a variable so the finally block below can act on it.
        val progressDisposable = LambdaObserver(
            ListenerAdapter(StatusEmitter(1, emitter), 22),
            Functions.d,
        )
        progressUpdates.subscribe(progressDisposable)

        // Segmentation runs synchronously on the thread that subscribed.
        val segmentationResult = try {
            val context = fileStore.application.applicationContext
            val segmentationProcessor = SegmentationProcessor(context)
            val result = segmentationProcessor.segment(bitmap)
            result
        } catch (t: Exception) {
            null
        } catch (t: Throwable) {
            // Other throwables, such as Errors, complete the emitter first and then propagate to
            // the caller.
            emitter.onComplete()
            throw t
        } finally {
            // Runs on every exit from the try, including the rethrow, and always before any result
            // below is emitted.
            k0_2.g(progressDisposable)
        }

        if (segmentationResult == null) {
            emitter.onNext(MaskState.EmptyState())
            emitter.onComplete()
            return
        }

        val savedMask = segmentationResult.bitmap
        try {
            val maskPath = (fileStore).buildMaskPath(filePath)
            val maskFile = File(maskPath)
            // Parent directories are created so the first save for a new filePath does not fail on
            // a missing folder; a later subscription finds this file through the same
            // buildMaskPath call.
            maskFile.parentFile?.mkdirs()
            OpenCVLib.saveBitmapToFile(maskPath, savedMask)

            val bounds = MaskProcessor.computeMaskBounds(savedMask)
            emitter.onNext(
                MaskState.ReadyState(
                    mask = savedMask,
                    bounds = bounds,
                    maskPath = maskPath,
                ),
            )

        } catch (e: Exception) {
            // A failed write or bounds computation reports EmptyState instead of the new mask; the
            // finally completes the stream either way.
            emitter.onNext(MaskState.EmptyState())
        } finally {
            emitter.onComplete()
        }
    }
}
