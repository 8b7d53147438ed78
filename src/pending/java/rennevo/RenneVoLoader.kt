/*
 * Implements an RxJava source whose subscribe runs one of three jobs picked by type, synchronously
 * on the subscribing thread. Type 0 decodes each layer bitmap of a segmentation shape from assets,
 * type 1 decodes one background bitmap from assets, and every other type runs a curve or lookup
 * filter over a GPUImageLoader bitmap. first and second are cast to whatever the chosen branch
 * needs, so a loader built with a mismatched pair throws ClassCastException. Failures are reported
 * as error values through onNext, followed by onComplete, and no branch calls onError itself. The
 * nf1 method a is separate and only forwards to kb0.
 */
package rennevo

import app.column.a0_2
import android.graphics.BitmapFactory
import androidx.compose.foundation.lazy.layout.k0_2
import androidx.compose.ui.graphics.colorspace.FunctionConsumer
import androidx.compose.ui.graphics.colorspace.y_2
import com.elvalia.imagedriplib.Resource
import com.elvalia.imageposterlib.zalvevex.BaseData
import com.elvalia.imageposterlib.model.Origin
import com.elvalia.segmentationuilib.Status
import app.gl.tasks.BitmapInputFilter
import app.gl.tasks.CurveFilter
import app.gl.tasks.LookUpFilter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import app.background2.BackgroundItem
import ml.BackgroundBitmap
import ml.BackgroundResult
import ml.DripBackgroundLoader
import segmentation.spiral2.SpiralResult
import app.image.gpu.FilterResult
import app.image.gpu.GPUImageLoader
import yads.af_2
import yads.dw0
import yads.kb0
import yads.nf1
import yads.oe2

// The type selects which of the bundled tasks runs; first and second hold its inputs.
class RenneVoLoader(
    private val type: Int,
    private val first: Any?,
    private val second: Any?
) : ObservableOnSubscribe<Any>, nf1 {

    /**
     * Casts the inputs to kb0 and oe2; a RenneVoLoader built for another type throws
     * ClassCastException here.
     */
    override fun a(value: Any?, payload: dw0) {
        val target = second as oe2
        val item = value as af_2
        (first as kb0).a(target, item, payload)
    }

    /**
     * For types 0 and 1 the sequence is a LOADING Resource, then exactly one SUCCESS or ERROR
     * Resource, then completion.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (type) {
            0 -> {
                val segmentationLoader = second as SegmentationLoader
                // The LOADING value carries a result with an empty item list rather than no
                // result.
                val renneVoResult = RenneVoResult(arrayListOf())
                emitter.onNext(com.elvalia.segmentationuilib.Resource(Status.LOADING, renneVoResult, null))

                val renneVoItems = arrayListOf<RenneVoItem>()
                val spiralResult = first as SpiralResult.Success
                var exception: Exception? = null
                // When layers is null nothing is decoded, and the branch reports SUCCESS with an
                // empty list.
                spiralResult.shape.layers?.forEach {
                    var inputStream: InputStream? = null
                    try {
                        inputStream = segmentationLoader.assetManager.open(it.layerPath ?: "")
                        val renneVo = BitmapFactory.decodeStream(inputStream)
                        renneVoItems.add(
                            RenneVoItem.Data(it.layerOrder, renneVo, spiralResult.shape)
                        )
                    } catch (ex: Exception) {
                        // A failing layer does not stop the loop: the remaining layers are still
                        // decoded, and only the last exception is kept.
                        exception = ex
                    } finally {
                        // Closing in finally releases the stream whether decoding succeeded or
                        // threw; the stream is still null when open itself failed.
                        inputStream?.close()
                    }
                }

                // One failed layer marks the whole result ERROR, yet the items decoded so far are
                // still delivered. For example, with three layers where the second fails, the
                // ERROR Resource holds two items.
                if (exception != null) {
                    emitter.onNext(
                        com.elvalia.segmentationuilib.Resource(
                            Status.ERROR,
                            RenneVoResult(renneVoItems),
                            exception
                        )
                    )
                } else {
                    emitter.onNext(
                        com.elvalia.segmentationuilib.Resource(
                            Status.SUCCESS,
                            RenneVoResult(renneVoItems),
                            null
                        )
                    )
                }

                emitter.onComplete()
            }
            1 -> {
                val backgroundLoader = first as DripBackgroundLoader
                val backgroundItem = second as BackgroundItem.Data
                // Here the LOADING value wraps a BackgroundResult with a null bitmap.
                emitter.onNext(Resource(com.elvalia.imagedriplib.Status.LOADING, BackgroundResult(null), null))

                var backgroundBitmap: BackgroundBitmap.Loaded? = null
                var exception: Exception? = null
                var inputStream: InputStream? = null
                try {
                    inputStream = backgroundLoader.assetManager.open(backgroundItem.model.backgroundUrl ?: "")
                    backgroundBitmap = BackgroundBitmap.Loaded(BitmapFactory.decodeStream(inputStream))
                } catch (ex: Exception) {
                    // If opening the asset throws, backgroundBitmap stays null, and the ERROR
                    // Resource carries that null.
                    exception = ex
                } finally {
                    inputStream?.close()
                }

                if (exception != null) {
                    emitter.onNext(
                        Resource(com.elvalia.imagedriplib.Status.ERROR, BackgroundResult(backgroundBitmap), exception)
                    )
                } else {
                    emitter.onNext(
                        Resource(com.elvalia.imagedriplib.Status.SUCCESS, BackgroundResult(backgroundBitmap), null)
                    )
                }

                emitter.onComplete()
            }
            else -> {
                // Reached for any type other than 0 or 1, negative values included.
                val gpuImageLoader = first as GPUImageLoader
                val originalBitmap = gpuImageLoader.bitmap
                // A null or recycled source bitmap skips all filtering and ends in the
                // FilterResult.Error below.
                if (originalBitmap != null && !originalBitmap.isRecycled) {
                    val baseData = second as BaseData
                    val lutFilePath = baseData.lutFilePath
                    // When both the LUT and the ACV paths are empty, no filter applies: the
                    // original bitmap is emitted unchanged and no ticker is started.
                    if (lutFilePath.isNullOrEmpty()) {
                        val acvFilePath = baseData.acvFilePath
                        if (acvFilePath.isNullOrEmpty()) {
                            // No filter to apply, the original bitmap is the result
                            emitter.onNext(FilterResult.Success(originalBitmap))
                            emitter.onComplete()
                            return
                        }
                    }

                    // Ticks every 25 ms while the filter is being applied
                    val ticker = io.reactivex.internal.operators.observable.k_2(
                        io.reactivex.internal.operators.observable.o_2(Observable.interval(25L, TimeUnit.MILLISECONDS)),
                        y_2(a0_2(6), 11)
                    ).subscribeOn(Schedulers.io())
                        .subscribe(FunctionConsumer(k0_2(emitter, 19), 14))
                    // Registering the ticker on the emitter ties its lifetime to the subscription,
                    // so disposing downstream also disposes it.
                    emitter.setDisposable(ticker)

                    val acvFilePath = baseData.acvFilePath
                    val context = gpuImageLoader.context
                    val gpuImage = gpuImageLoader.gpuImage
                    // The ACV curve wins whenever both an ACV and a LUT path are set; the LUT is
                    // read only when the ACV path is empty.
                    if (!acvFilePath.isNullOrEmpty()) {
                        val origin = baseData.origin
                        val acvAssetPath = baseData.acvFilePath
                        val acvRemoteFilePath = baseData.acvRemoteFilePath
                        val curveFilter = CurveFilter()
                        // An origin other than ASSET or REMOTE, or a null path for the chosen
                        // origin, leaves the curve filter with no curve loaded, yet it is still
                        // set on gpuImage.
                        when (origin) {
                            // For ASSET the curve comes from acvFilePath inside the app assets;
                            // for REMOTE it comes from the file at acvRemoteFilePath.
                            Origin.ASSET -> if (acvAssetPath != null) {
                                curveFilter.loadCurve(context.resources.assets.open(acvAssetPath))
                            }
                            Origin.REMOTE -> if (acvRemoteFilePath != null) {
                                curveFilter.loadCurve(FileInputStream(File(acvRemoteFilePath)))
                            }
                            else -> {}
                        }
                        gpuImage.setFilter(curveFilter)
                    } else {
                        val lutPath = baseData.lutFilePath
                        if (!lutPath.isNullOrEmpty()) {
                            val origin = baseData.origin
                            val lutAssetPath = baseData.lutFilePath
                            val lutRemoteFilePath = baseData.lutRemoteFilePath
                            val lookupFilter: BitmapInputFilter = LookUpFilter()
                            when (origin) {
                                // For ASSET the LUT image comes from lutFilePath in the assets;
                                // for REMOTE it is decoded from the file at lutRemoteFilePath.
                                Origin.ASSET -> if (lutAssetPath != null) {
                                    val assets = context.assets
                                    // An IOException while opening the LUT asset gives a null
                                    // bitmap, which is still passed to setBitmap.
                                    val bitmap = try {
                                        val stream = assets.open(lutAssetPath)
                                        BitmapFactory.decodeStream(stream)
                                    } catch (e: IOException) {
                                        null
                                    }
                                    lookupFilter.setBitmap(bitmap)
                                }
                                Origin.REMOTE -> if (lutRemoteFilePath != null) {
                                    // BitmapFactory.decodeFile returns null when the file cannot
                                    // be decoded, and that null also reaches setBitmap.
                                    lookupFilter.setBitmap(BitmapFactory.decodeFile(lutRemoteFilePath))
                                }
                                else -> {}
                            }
                            gpuImage.setFilter(lookupFilter)
                        }
                    }

                    // Exactly one of the two filters has been set by now, because this point is
                    // reached only with a non-empty ACV or LUT path.
                    val bitmap = gpuImage.bitmapWithFilterApplied
                    androidx.compose.ui.graphics.k0_2.g(ticker)
                    // Success is emitted once, then the stream completes.
                    emitter.onNext(FilterResult.Success(bitmap))
                    emitter.onComplete()
                } else {
                    // The error is delivered as a FilterResult value through onNext, not through
                    // onError, and the stream then completes normally.
                    emitter.onNext(FilterResult.Error(Throwable("GPUImageLoader : original bitmap is null or recycled")))
                    emitter.onComplete()
                }
            }
        }
    }
}
