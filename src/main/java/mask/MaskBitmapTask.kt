package mask

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cache.MagicCache
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import java.util.concurrent.TimeUnit
import java.io.File
import java.io.FileOutputStream
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers
import segmentation.inference.SegmentationProcessor

/**
 * Loads the mask for a key from local storage, or requests a new mask from the segmentation library
 * and saves that bitmap to local storage.
 * As a single source it writes the bitmap as PNG into a [MagicCache] and emits the file path.
 */
class MaskBitmapTask(
    val bitmap: Bitmap?,
    val repository: Any,
    val maskFileKey: String
) : ObservableOnSubscribe<MaskResult>, SingleOnSubscribe<String> {

    /**
     * Always completes the emitter exactly once, whether the mask is invalid, found on disk,
     * generated or failed.
     */
    override fun subscribe(source: ObservableEmitter<MaskResult>) {
        // Progress ticks arrive on the timer thread, so all events go through one serialized emitter.
        val emitter = source.serialize()

        if (bitmap == null || bitmap.isRecycled) {
            emitter.onNext(
                MaskResult.Failure(
                    IllegalArgumentException("Segmentation Error. Given bitmap is null or recycled.")
                )
            )
            emitter.onComplete()
            return
        }

        // The repository must be a MaskRepository here, otherwise this cast throws before anything
        // is emitted.
        val maskRepository = repository as MaskRepository

//1. Cache Check
        val cachedBitmap: Bitmap? = fetchMaskFromDisk(maskRepository)

//2. Check if we made a cache hit.
        if (cachedBitmap != null) {
            val result = MaskResult.Success(maskRepository.getMaskPath(maskFileKey), cachedBitmap)
            emitter.onNext(result)
            emitter.onComplete()
            return
        }

//3: Cache miss
        val progressTicks = Observable.interval(100L, TimeUnit.MILLISECONDS).take(100).map { tick: Long ->
            //Simulated progress, five percent per tick
            (tick * 5).toInt()
        }
            .subscribeOn(Schedulers.io())
        val progressBarUpdateSubscription = LambdaObserver<Int>({ percent ->
            //Send progress to ui
            emitter.onNext(MaskResult.Progress(percent))
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        progressTicks.subscribe(progressBarUpdateSubscription)

        try {
            val context = maskRepository.context.applicationContext

            val processor = SegmentationProcessor(context)
//request
            val output = processor.segment(bitmap)
            val generatedMaskBitmap: Bitmap = output.bitmap

            // Progress must stop before the success result so no progress update arrives after it.
            if (!progressBarUpdateSubscription.isDisposed) {
                progressBarUpdateSubscription.dispose()
            }

            //Save the generated mask to cache
            val maskPath = maskRepository.getMaskPath(maskFileKey)
            val file = File(maskPath)

            file.parentFile?.mkdirs()
            // The mask is saved before success is emitted, so the next request for the same key
            // hits the disk cache.
            OpenCVLib.saveBitmapToFile(maskPath, generatedMaskBitmap)


            //success response
            val result = MaskResult.Success(maskRepository.getMaskPath(maskFileKey), generatedMaskBitmap)
            emitter.onNext(result)


        } catch (t: Exception) {
            progressBarUpdateSubscription.dispose()
            val result = MaskResult.Failure(t)
            emitter.onNext(result)


        } finally {
            emitter.onComplete()
        }
    }

    override fun subscribe(emitter: SingleEmitter<String>) {
        // A recycled bitmap yields an empty path instead of an error.
        if (bitmap!!.isRecycled) {
            emitter.onSuccess("")
            return
        }
        // This path expects a MagicCache, so the same task instance serves only one of the two
        // subscribe forms.
        val cache = repository as MagicCache
        val path = cache.cacheDirectory + cache.version + maskFileKey + ".png"
        val file = File(path)
        file.parentFile?.mkdirs()
        val out = FileOutputStream(path)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.flush()
        out.close()
        // The key is added to the cache index only after the file is fully written and closed.
        cache.entries.put(maskFileKey, path)
        emitter.onSuccess(path)
    }

    private fun fetchMaskFromDisk(maskRepository: MaskRepository): Bitmap? {


//Read from disk
        val options = BitmapFactory.Options()
        // Decoding with inJustDecodeBounds fills only width and height without allocating pixels.
        options.inJustDecodeBounds = true
//First read only the bitmap bounds
        val maskFilePath = maskRepository.getMaskPath(maskFileKey)
        BitmapFactory.decodeFile(maskFilePath, options)

//Secondly read real bitmap data.
        val width: Int = options.outWidth
        val height: Int = options.outHeight

        // A missing or unreadable file leaves both dimensions not positive, which counts as a
        // cache miss.
        if (width > 0 && height > 0) {
            // Masks hold one channel only, so an ALPHA_8 bitmap is enough.
            val cachedMaskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
            OpenCVLib.readBitmapFromFile(maskFilePath, cachedMaskBitmap)

            return cachedMaskBitmap
        }

        return null
    }
}
