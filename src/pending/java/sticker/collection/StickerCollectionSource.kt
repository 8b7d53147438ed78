/*
 * With [type] 0, it builds one combined stream over four sources per sticker collection whose
 * values go to emitter, and separately starts a second chain that runs the same metadata through
 * repository callbacks. With any other type, it produces a segmentation result for a bitmap. A
 * mask already saved under the file key is read back; otherwise the bitmap is segmented and the
 * mask is saved, while a side stream runs during the work. Each path of the non-zero branch ends
 * by calling onComplete on emitter.
 */
package sticker.collection

import adapters.LambdaAdapter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.animation.core.c1_2
import androidx.compose.animation.core.v0_2
import androidx.compose.animation.core.w0_2
import androidx.compose.runtime.n2_2
import androidx.compose.runtime.snapshots.s_2
import androidx.compose.runtime.snapshots.u_2
import androidx.compose.ui.graphics.colorspace.RxMapFunctionAdapter
import androidx.compose.ui.graphics.colorspace.FunctionConsumer
import androidx.compose.ui.graphics.colorspace.y_2
import androidx.compose.ui.graphics.k0_2
import androidx.compose.ui.input.pointer.p_2
import androidx.media3.exoplayer.e0
import androidx.media3.exoplayer.f0_2
import androidx.media3.exoplayer.g0_2
import androidx.media3.exoplayer.i0_2
import androidx.media3.exoplayer.RxConsumerAdapter
import androidx.media3.exoplayer.l0_2
import callbacks.RepositoryCallback
import com.elvalia.duotonelib.ui.CapturingLambda
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import common.ErrorConsumerAdapter
import fetch.FetchStateOnSubscribe
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCombineLatest
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.internal.operators.observable.k_2
import java.io.File
import lambdas.StatelessLambda
import lambdas.StatelessLambdaAdapter
import qx.m_2
import qx.n_2
import qx.o_2
import repositorylambdas.RepositoryConsumerAdapter
import repositorylambdas.RepositoryConsumerLambda
import repositorylambdas.RepositoryMapperLambda
import repositorylambdas.RepositoryResultLambda
import segmentation.SegmentationDataSource
import segmentation.inference.SegmentationResult
import segmenter.ImageSegmenter
import wrappers.LambdaWrapper

/**
 * For [type] 0, combines the asset, local, fetch state and download state sources of each collection
 * and processes the collections; otherwise emits a segmentation mask for a bitmap, reading a saved
 * mask file when one exists.
 */
class StickerCollectionSource(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val type: Int
) : o_2<Any> {

    override fun b(emitter: n_2<Any>) {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val metadataList = first as List<CollectionMetadata>
                val repository = second as StickerCollectionRepository
                val onCollectionsLoaded = third as p_2
                // With an empty list, neither stream is built, and emitter gets no value and no
                // onComplete.
                if (metadataList.isNotEmpty()) {
                    val list = ArrayList<m_2<*>>()
                    // Four sources are appended per collection in a fixed order: asset, local,
                    // fetch state, download state. With two collections the list holds eight, and
                    // the latest values reach the combiner in that order.
                    for (metadata in metadataList) {
                        list.add(repository.assetDataSource.getStickerCollection(metadata.collectionId))
                        val localCollection = repository.localDataSource.getStickerCollection(metadata.collectionId)
                        list.add(io.reactivex.internal.operators.observable.g_2(localCollection))
                        val fetchTracker = repository.collectionFetchTracker
                        val fetchCollectionId = metadata.collectionId
                        // The fetch state source is created while holding the tracker lock, the
                        // same lock the fetch error fallback in StickerCollectionLoader takes on
                        // this tracker.
                        val fetchStateObservable = synchronized(fetchTracker) {
                            ObservableCreate(FetchStateOnSubscribe(fetchTracker, fetchCollectionId))
                        }
                        list.add(fetchStateObservable)
                        val downloadTracker = repository.downloadProgressTracker
                        val downloadCollectionId = metadata.collectionId
                        val downloadStateObservable = synchronized(downloadTracker) {
                            ObservableCreate(e0(downloadTracker, downloadCollectionId))
                        }
                        list.add(downloadStateObservable)
                    }
                    val combiner = s_2()
                    // The value from qx.g_2.b is passed to a10.c_2.P with the label bufferSize and
                    // then shifted left by one, so a value of 64 becomes 128.
                    val bufferSize = qx.g_2.b
                    a10.c_2.P(bufferSize, "bufferSize")
                    val combined: m_2<*> = ObservableCombineLatest(null, list, combiner, bufferSize shl 1)
                    val ioScheduler = cy.a_2.b
                    val combinedOnIo = combined.o(ioScheduler)
                    // Type 0 of CollectionListObserver hands each combined value to emitter as a
                    // list, and this is the only place in this branch where emitter is used.
                    val listObserver = CollectionListObserver(0, emitter)
                    combinedOnIo.m(f0_2(listObserver, 10))

                    // The second chain starts again from the metadata list and never receives
                    // emitter. Each stage wraps the previous one, with repository lambdas and
                    // onCollectionsLoaded plugged in along the way, and its flat-map stages turn
                    // each item into a single result.
                    val metadataObservable = m_2.h(metadataList)
                    val repositoryAdapter = LambdaAdapter(CapturingLambda(repository, 5), 10)
                    val repositoryStage = io.reactivex.internal.operators.observable.d_2(metadataObservable, repositoryAdapter)
                    val callbackAdapter = RxMapFunctionAdapter(n2_2(onCollectionsLoaded, 14), 8)
                    val callbackStage = io.reactivex.internal.operators.observable.d_2(repositoryStage, callbackAdapter)
                    val repositoryConsumer = FunctionConsumer(RepositoryCallback(repository, 13), 9)
                    val emptyAction = wx.a_2.b
                    val consumerStage = io.reactivex.internal.operators.observable.b_2(callbackStage, repositoryConsumer, emptyAction)
                    val collectionMapper = y_2(u_2(repository, 15), 6)
                    val collectionSingles = ObservableFlatMapSingle(consumerStage, collectionMapper)
                    val wrappedLambda = LambdaWrapper(coil3.compose.d_2(1), 3)
                    val wrappedStage = io.reactivex.internal.operators.observable.d_2(collectionSingles, wrappedLambda)
                    val statelessAdapter = StatelessLambdaAdapter(StatelessLambda(7), 6)
                    val statelessStage = k_2(wrappedStage, statelessAdapter)
                    val secondStatelessAdapter = RxConsumerAdapter(w0_2(3), 9)
                    val secondStatelessStage = io.reactivex.internal.operators.observable.d_2(statelessStage, secondStatelessAdapter)
                    val repositoryMapper = l0_2(RepositoryMapperLambda(repository, 11), 9)
                    val mappedSingles = ObservableFlatMapSingle(secondStatelessStage, repositoryMapper)
                    val repositoryConsumerAdapter = RepositoryConsumerAdapter(RepositoryConsumerLambda(repository, 14), 7)
                    val resultStream: m_2<*> = io.reactivex.internal.operators.observable.b_2(mappedSingles, repositoryConsumerAdapter, emptyAction).o(ioScheduler)
                    val onResult = androidx.compose.ui.graphics.colorspace.p_2(RepositoryResultLambda(repository, 14), 7)
                    val onError = ErrorConsumerAdapter(c1_2(4), 8)
                    // Results go to the repository result lambda and errors to the separate error
                    // adapter. Subscribing here starts the chain, and the observer is not stored.
                    resultStream.d(LambdaObserver(onResult, onError))
                }
            }
            else -> {
                // A null bitmap is reported as an error and completes at once, before any file is
                // read.
                val bitmap = first as Bitmap?
                if (bitmap == null) {
                    val error = IllegalArgumentException("Segmentation Error. Given bitmap is null.")
                    emitter.c(SegmentationResult.Error(error))
                    emitter.onComplete()
                } else {
                    val segmentationDataSource = second as SegmentationDataSource
                    // Reads only the bounds to find out whether a mask was saved before.
                    val options = BitmapFactory.Options()
                    // Decoding only the bounds fills outWidth and outHeight without allocating
                    // pixels; if the file is missing or cannot be decoded, they are set to -1.
                    options.inJustDecodeBounds = true
                    val fileKey = third as String
                    val maskFilePath = segmentationDataSource.getMaskFilePath(fileKey)
                    BitmapFactory.decodeFile(maskFilePath, options)
                    // A width or height that is not positive is taken to mean no usable mask was
                    // saved for this key.
                    val outWidth = options.outWidth
                    val savedMask: Bitmap?
                    if (outWidth > 0 && options.outHeight > 0) {
                        // The mask bitmap is allocated as ALPHA_8 at the file's size and then
                        // filled by OpenCVLib from the same path.
                        savedMask = Bitmap.createBitmap(outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
                        OpenCVLib.readBitmapFromFile(maskFilePath, savedMask)
                    } else {
                        savedMask = null
                    }
                    if (savedMask != null) {
                        emitter.c(SegmentationResult.Completed(bitmap, savedMask, segmentationDataSource.getMaskFilePath(fileKey)))
                        emitter.onComplete()
                    } else {
                        // Before segmenting, a stream is started from m_2.i(100L), and its
                        // observer wraps a lambda that captures emitter.
                        val interval = m_2.i(100L)
                        val intervalSource = io.reactivex.internal.operators.observable.o_2(interval)
                        val intervalFunction = i0_2(v0_2(4), 16)
                        val progressStream: m_2<*> = k_2(intervalSource, intervalFunction).o(cy.a_2.b)
                        val progressConsumer = g0_2(CapturingLambda(emitter, 10), 11)
                        val progressObserver = LambdaObserver(progressConsumer, wx.a_2.d)
                        progressStream.d(progressObserver)
                        try {
                            val applicationContext = segmentationDataSource.context.applicationContext
                            // Segmentation runs inside b itself, so the subscriber waits for it.
                            // The progress observer is handed to k0_2.g right after it, on success
                            // and failure alike, before any result reaches emitter.
                            val maskBitmap = ImageSegmenter(applicationContext).segment(bitmap).maskBitmap
                            k0_2.g(progressObserver)
                            val savePath = segmentationDataSource.getMaskFilePath(fileKey)
                            // Parent directories are created first so the save has a folder to
                            // write into; a failure while saving falls into the catch and is
                            // reported as an error.
                            File(savePath).parentFile?.mkdirs()
                            OpenCVLib.saveBitmapToFile(savePath, maskBitmap)
                            emitter.c(SegmentationResult.Completed(bitmap, maskBitmap, segmentationDataSource.getMaskFilePath(fileKey)))
                        } catch (e: Exception) {
                            k0_2.g(progressObserver)
                            emitter.c(SegmentationResult.Error(e))
                        } finally {
                            // Completing in finally means emitter finishes once, whether
                            // segmentation and saving succeed or throw.
                            emitter.onComplete()
                        }
                    }
                }
            }
        }
    }
}
