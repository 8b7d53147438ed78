/*
 * One object backs four unrelated interfaces, and each method casts first and second differently,
 * so the method that runs decides what they must hold. a builds one track entry per index of a
 * track group. apply turns a collection fetch failure into an error state plus an empty
 * collection. b saves a cropped bitmap and reports loading, error or success. c runs a component
 * inside a named trace section.
 */
package sticker.collection

import android.os.Trace
import app.crop.CropBitmapSaver
import app.result.Resource
import com.google.common.collect.ImmutableList
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import com.elvalia.stickerlibdata.repository.collection.CollectionDataFetchState
import app.crop.result.CroppedBitmapData
import app.crop.result.CroppedData
import h4.k_2
import m3.v_2
import mc.a_2
import mc.d_2
import mc.q_2
import qx.n_2
import qx.o_2
import ux.e_2

/**
 * Holds two captured values shared by a track info factory, a collection fetch error fallback,
 * a bitmap saving source and a traced component factory.
 */
class StickerCollectionLoader(
    private val first: Any?,
    private val second: Any?
) : e_2<Throwable, Any>, d_2<Any?>, o_2<Any>, k_2.h_2.a_2<k_2.g_2> {

    override fun a(rendererIndex: Int, trackGroup: v_2, formatSupport: IntArray): ImmutableList<k_2.g_2> {
        val builder = ImmutableList.builder<k_2.g_2>()
        // Example: with trackGroup.a of 3, entries for indices 0, 1 and 2 are added, each with the
        // same parameters and language; formatSupport needs at least that many entries.
        for (trackIndex in 0 until trackGroup.a) {
            val support = formatSupport[trackIndex]
            val parameters = first as k_2.d_2?
            val language = second as String?
            builder.add(k_2.g_2(rendererIndex, trackGroup, trackIndex, parameters, support, language))
        }
        return builder.build()
    }

    override fun apply(error: Throwable): Any {
        val repository = first as StickerCollectionRepository
        val metadata = second as CollectionMetadata
        val fetchTracker = repository.collectionFetchTracker
        val collectionId = metadata.collectionId
        // The removal and the error push both happen under the tracker lock, so other code locking
        // the tracker sees them together.
        synchronized(fetchTracker) {
            val failedCollection = FetchingStickerCollection(
                collectionId = collectionId,
                collectionDataFetchState = CollectionDataFetchState.FETCH_ERROR,
                downloadedItemCount = 0,
                totalItemCount = 0
            )
            fetchTracker.fetchingCollections.remove(collectionId)
            fetchTracker.fetchStateSubject.c(Resource(Status.ERROR, failedCollection, error))
        }
        // The empty collection is returned in place of a result, so the error is reported only
        // through the tracker.
        return RemoteStickerCollection.empty()
    }

    override fun b(emitter: n_2<Any>) {
        val cropBitmapSaver = second as CropBitmapSaver
        // LOADING is sent before any check, so it comes ahead of the error or success value, and
        // each later path calls onComplete once.
        emitter.c(Resource<CroppedData>(Status.LOADING, null, null))
        val croppedBitmapData = first as CroppedBitmapData
        val bitmap = croppedBitmapData.bitmap
        if (bitmap == null) {
            val error = IllegalArgumentException("Can not save bitmap. Bitmap is null.")
            emitter.c(Resource<CroppedData>(Status.ERROR, null, error))
            emitter.onComplete()
            return
        }
        if (bitmap.isRecycled) {
            val error = IllegalArgumentException("Can not save bitmap. Bitmap is recycled.")
            emitter.c(Resource<CroppedData>(Status.ERROR, null, error))
            emitter.onComplete()
            return
        }
        try {
            val savedPath = cropBitmapSaver.saveBitmap(bitmap)
            val croppedData = CroppedData(bitmap, croppedBitmapData.details, croppedBitmapData.settings, savedPath)
            emitter.c(Resource(Status.SUCCESS, croppedData, null))
            emitter.onComplete()
        } catch (e: Exception) {
            // A null exception message adds nothing to the text.
            val error = IllegalArgumentException("Error occurred while saving bitmap to file.." + (e.message ?: ""))
            emitter.c(Resource<CroppedData>(Status.ERROR, null, error))
            emitter.onComplete()
        }
    }

    override fun c(container: q_2): Any? {
        val sectionName = first as String
        val component = second as a_2<*>
        try {
            Trace.beginSection(sectionName)
            return component.f.c(container)
        } finally {
            // Ending the section in finally keeps begin and end paired even when the component
            // throws.
            Trace.endSection()
        }
    }

}
