/*
 * Acts as the source of an RxJava Observable that either produces a segmentation mask for a bitmap
 * or loads data from a path. The constructor used decides which branch subscribe runs. The untyped
 * source and extra fields hold that constructor's collaborators and are cast back in segment or
 * loadData. In mask mode, a mask already stored at the path is reused. Otherwise a new mask is
 * computed, saved and emitted, and timer ticks go to the same emitter while that work runs.
 */
package segment.mask

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.animation.core.e1_2
import androidx.compose.ui.graphics.colorspace.RxMapFunctionAdapter
import androidx.compose.ui.graphics.k0_2
import com.elvalia.japperlib.data.Status
import com.elvalia.opencvlib.OpenCVLib
import data.json.ResultHandler
import data.json.StatusHolder
import data.model.DataRequest
import data.resource.Resource
import data.source.ResultCombiner
import download.DownloadRequest
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.o_2
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import segmentation.inference.SegmentationProcessor

class MaskSegmentationTask : ObservableOnSubscribe<Any> {

    private val mode: Int        // 0 = segmentation, 1 = data loading
    private val source: Any?
    private val extra: Any?
    private val filePath: String

    /**
     * Mask mode accepts a null bitmap here and reports it later as a SegmentationError instead of
     * throwing.
     */
    constructor(
        bitmap: Bitmap?,
        segmentationFileStorage: SegmentationFileStorage,
        filePath: String
    ) {
        mode = 0
        source = bitmap
        extra = segmentationFileStorage
        this.filePath = filePath
    }

    /**
     * Data mode keeps the path to download in filePath and passes dataClass on to ResultHandler.
     */
    constructor(
        dataPath: String,
        statusHolder: StatusHolder,
        dataClass: Class<*>
    ) {
        mode = 1
        source = statusHolder
        extra = dataClass
        this.filePath = dataPath
    }

    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        if (mode == 0) {
            segment(emitter)
        } else {
            loadData(emitter)
        }
    }

    private fun segment(emitter: ObservableEmitter<Any>) {

        // A missing bitmap is reported as a normal item through onNext rather than onError, so the
        // stream still completes.
        val sourceBitmap = source as Bitmap?
        if (sourceBitmap == null) {
            emitter.onNext(
                SegmentationResult.SegmentationError(
                    IllegalArgumentException(
                        "Segmentation Error. Given bitmap is null."
                    )
                )
            )
            emitter.onComplete()
            return
        }

        val segmentationFileStorage = extra as SegmentationFileStorage

        // get the actual size of the file
        val dimensions = BitmapFactory.Options()
        // Only the image header is read, so outWidth and outHeight stay at zero or below when no
        // readable image exists at the path; that acts as the cache check.
        dimensions.inJustDecodeBounds = true
        val path = segmentationFileStorage.path(filePath)
        BitmapFactory.decodeFile(path, dimensions)
        val width = dimensions.outWidth
        val height = dimensions.outHeight

        val mask =
            if (width > 0 && height > 0) {
                // ALPHA_8 stores one byte per pixel, which suits a single-channel mask sized from
                // the stored file.
                Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8).apply {
                    OpenCVLib.readBitmapFromFile(path, this)
                }
            } else {
                null
            }

        if (mask != null) {
            val result =
                SegmentationResult.SegmentationSuccess(
                    sourceBitmap,
                    mask,
                    segmentationFileStorage.path(filePath)
                )
            // A stored mask is emitted straight away, so no processor runs and no ticks are sent.
            emitter.onNext(result)
            emitter.onComplete()
        } else {
            // Ticks every 100 ms while the mask is being created; disposed before the mask is saved.
            val loadingDisposable =
                k_2(o_2(Observable.interval(100L, TimeUnit.MILLISECONDS)), RxMapFunctionAdapter(e1_2(3), 14))
                    .subscribeOn(Schedulers.io())
                    .subscribe { emitter.onNext(it) }
            try {
                val segmentationProcessor =
                    SegmentationProcessor(segmentationFileStorage.context.applicationContext)
                val segmentationResult = segmentationProcessor.segment(sourceBitmap)
                val maskBitmap = segmentationResult.bitmap
                k0_2.g(loadingDisposable)
                val maskFilePath = segmentationFileStorage.path(filePath)
                // Missing parent directories are created so the save can write, and the saved file
                // is what the cache check finds on a later run.
                File(maskFilePath).parentFile?.mkdirs()
                OpenCVLib.saveBitmapToFile(maskFilePath, maskBitmap)
                val result =
                    SegmentationResult.SegmentationSuccess(
                        sourceBitmap,
                        maskBitmap,
                        segmentationFileStorage.path(filePath)
                    )
                emitter.onNext(result)
            } catch (e: Exception) {
                emitter.onNext(SegmentationResult.SegmentationError(e))
            } finally {
                // Disposing again here stops the ticks when segmentation throws, and onComplete
                // follows both the success result and the error result.
                loadingDisposable.dispose()
                emitter.onComplete()
            }
        }
    }

    private fun loadData(emitter: ObservableEmitter<Any>) {
        // Subscribers get a LOADING resource before any download starts.
        emitter.onNext(Resource<Any>(Status.LOADING, null, null))
        val requests = arrayListOf(DataRequest(filePath))
        val statusHolder = source as StatusHolder
        val dataSource = statusHolder.dataSource
        val observables = ArrayList<Observable<*>>()
        for (request in requests) {
            observables.add(
                dataSource.downloader.download(DownloadRequest(request.path)).toObservable()
            )
        }
        // combineLatest over the single download passes each emission through ResultCombiner, and
        // both the work and its observation run on the io scheduler.
        val combined = Observable.combineLatest(observables, ResultCombiner())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        val resultHandler = ResultHandler(statusHolder, emitter, extra as Class<*>)
        // Download failures go through tryOnError, which drops the error if the downstream is
        // already disposed.
        combined.subscribe({ resultHandler(it) }, { emitter.tryOnError(it) })
    }
}
