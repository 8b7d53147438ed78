/*
 * Checks whether a stored sticker collection still has its sticker files on disk, and gives the
 * answer as a Single of Boolean. isCollectionReliable first counts the matching rows. With no row
 * it emits true at once; otherwise it takes the first row from the DAO's row stream and passes it
 * to checkStickersCached, which emits the result of the file scan. A failure while reading the row
 * goes through reportReliabilityError before it reaches the subscriber.
 */
package com.elvalia.stickerlibdata.data.db.collection

import android.util.Log
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import java.io.File
import reporting.ErrorReporter

class DataReliabilityChecker(
    private val stickerCollectionDao: StickerCollectionDao
) {

    fun isCollectionReliable(collectionId: Int): Single<Boolean> {
        // The row count is a blocking DAO call. It runs on whatever thread subscribes, before any
        // row stream is opened.
        return SingleCreate<Boolean> { emitter ->
            if (stickerCollectionDao.isCollectionExist(collectionId) > 0) {
                // Reads the first emitted row only; a lookup failure is reported, and the emitter
                // then gets the same error.
                stickerCollectionDao.getStickerCollection(collectionId).firstOrError()
                    .subscribe(
                        ConsumerSingleObserver<StickerCollectionEntity>(
                            { checkStickersCached(it, emitter) },
                            { reportReliabilityError(it); emitter.tryOnError(it) }
                        )
                    )
            } else {
                emitter.onSuccess(true)
            }
        }
    }

    private fun checkStickersCached(
        stickerCollection: StickerCollectionEntity,
        emitter: SingleEmitter<Boolean>
    ) {
        if (isCollectionStickersExistInCache(stickerCollection)) {
            emitter.onSuccess(true)
        } else {
            emitter.onSuccess(false)
        }
    }

    /**
     * Returns false at the first sticker whose file path does not exist, but only while
     * isStickersDownloaded is set. If that flag is unset or the sticker list is empty, the loop
     * never fails and the result is true.
     */
    private fun isCollectionStickersExistInCache(collection: StickerCollectionEntity): Boolean {
        for (i in collection.collectionStickers.indices) {
            if (collection.isStickersDownloaded && !File(collection.collectionStickers[i].filePath).exists()) {
                return false
            }
        }
        return true
    }

    companion object {

        /**
         * Data reliability error reporting
         * @param throwable error
         */
        fun reportReliabilityError(throwable: Throwable) {
            // With no listener set, the throwable is only logged as a hint, because the safe call
            // below does nothing.
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.report(throwable)
        }
    }
}
