/*
 * Checks CollectionListMerger on a stored resource and a download made from the same entity. The
 * merged list must hold one element: the LOADING download while it runs, and the stored resource
 * once the download is complete.
 */
package com.elvalia.stickerlibdata

import app.result.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.repository.collection.CollectionListMerger
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingStickerCollection
import org.junit.Assert.assertSame
import org.junit.Test

/** The keyboard's list shows a running download in place of its stored collection, never a finished one. */
class CollectionListMergerTest {
    /**
     * Collection 7 has twelve stickers, so a progress of 4 is a download still under way.
     */
    private val entity = StickerCollectionEntity(
        7, false, "Cats", List(12) { LocalSticker("u$it", "") }, listOf("photo"), listOf(), 0
    )

    @Test
    fun runningDownloadReplacesTheStoredCollectionAndAFinishedOneDoesNot() {
        val stored = Resource<Any>(Status.SUCCESS, entity, null)
        val running = Resource<Any>(Status.LOADING, DownloadingStickerCollection.fromEntityWithProgress(entity, 4), null)
        val finished = Resource<Any>(Status.SUCCESS, DownloadingStickerCollection.fromEntityComplete(entity), null)

        // assertSame requires the very Resource object that was passed in, not an equal copy.
        assertSame(running, CollectionListMerger().apply(arrayOf(stored, running)).single())
        assertSame(stored, CollectionListMerger().apply(arrayOf(stored, finished)).single())
    }
}
