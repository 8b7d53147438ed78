/*
 * A function object whose caseId picks one of two actions for the same three stored references.
 * Case 0 draws a bitmap the same way SegmentationBitmapDrawer does. Every other case builds and
 * subscribes to an RxJava chain over a sticker collection's stickers. The fields and the input are
 * cast per case, so a caller must pass objects of the types that case expects, or a
 * ClassCastException is thrown.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Canvas
import app.dispatch.AdapterLambdaHelper
import app.dispatch.FunctionAdapter
import com.elvalia.doubleexposurelib.ui.DoubleExposureActionHandler
import com.elvalia.gallerylib.ui.GalleryLambda
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import app.sticker2.CollectionSuccessTask
import app.sticker2.StickerDownloadMapper
import app.sticker2.StickerLoadErrorHandler
import app.sticker2.StickerRepositoryDependencies
import motion.MotionData
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import kotlin.jvm.internal.Ref

class SegmentationLambdaAdapter(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val caseId: Int
) :
    (Any?) -> Unit {
    override fun invoke(input: Any?) {
        // caseId is fixed at construction and decides how the three fields are cast.
        when (caseId) {
            0 -> {
                val bitmap = input as Bitmap
                val view = first as SegmentationView
                val drawParams = second as MotionData
                val canvas = third as Canvas
                view.secondaryPaint.also {
                    // The alpha is written into the view's shared secondaryPaint and stays set
                    // after this call.
                    it.alpha = drawParams.motionAlpha

                    canvas.drawBitmap(bitmap, drawParams.motionMatrix, it)
                }

                //draw shape bitmap on canvas
                view.shapeBitmap?.also { shapeBitmap ->
                    if (shapeBitmap.isRecycled.not()) {
                        canvas.drawBitmap(
                            shapeBitmap,
                            drawParams.motionMatrix,
                            view.shapePaint
                        )
                    }
                }
            }

            else -> {
                val entity = input as StickerCollectionEntity
                val stickerSource = qx.m_2.h(entity.collectionStickers)
                // The IntRef is one mutable counter, shared by the mapper, the success task and
                // the error handler.
                val downloadCounter = second as Ref.IntRef
                val repository = first as StickerRepositoryDependencies
                val marketEntity = third as StickerMarketEntity
                // One mapper carries the collection, the market entity, the repository and the
                // counter into the per-sticker step.
                val downloadMapper = StickerDownloadMapper(
                    entity,
                    marketEntity,
                    repository,
                    downloadCounter
                )
                // ObservableFlatMapSingle maps each emitted item to a Single and merges the
                // results as they finish.
                val stickerList = ObservableFlatMapSingle(
                    stickerSource,
                    androidx.compose.ui.graphics.colorspace.x_2(downloadMapper, 10)
                ).q()
                val mappedCollection = io.reactivex.internal.operators.single.d_2(
                    stickerList,
                    FunctionAdapter(AdapterLambdaHelper(entity, 10), 4)
                )
                // SingleFlatMap starts the next Single with the value the previous one produced;
                // here that next step is backed by the repository.
                val collectionSingle = SingleFlatMap(
                    mappedCollection,
                    androidx.media3.exoplayer.x_2(DoubleExposureActionHandler(repository, 8), 7)
                )
                // SingleFlatMapCompletable turns the final value into a Completable, so only
                // completion or an error reaches the observer.
                val completable = SingleFlatMapCompletable(
                    collectionSingle,
                    androidx.media3.exoplayer.z_2(GalleryLambda(2, repository, marketEntity), 3)
                ).f(cy.a_2.b)
                val successTask = CollectionSuccessTask(entity, marketEntity, repository, downloadCounter)
                val errorHandler = StickerLoadErrorHandler(repository, marketEntity, downloadCounter)
                // Nothing in the chain runs before this point. The observer sends errors to the
                // error handler and completion to the success task.
                completable.a(
                    CallbackCompletableObserver(
                        androidx.compose.ui.graphics.colorspace.FunctionConsumer(errorHandler, 10),
                        successTask
                    )
                )
            }
        }
    }
}
