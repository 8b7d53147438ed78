/*
 * Drives one DownloadingCacheController. Collection 7 is marked loading before anyone subscribes,
 * collection 8 updates afterwards, and then 7 succeeds and finally fails. The observer of 7 sees
 * LOADING, LOADING, SUCCESS and then ERROR, so the update for 8 never reaches it.
 */
package com.elvalia.stickerlibdata

import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingCacheController
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingStickerCollection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * Job 3: a collection's download progress reaches the keyboard: the stored state first, then the
 * updates of that collection only; a failed download can be started again.
 */
class DownloadingCacheControllerTest {

    /**
     * Two stickers with null paths, so one downloaded item is partial progress and putSuccess
     * marks the download complete.
     */
    private fun entity(id: Int) = StickerCollectionEntity(
        id, false, "Cats", listOf(LocalSticker("u1", null), LocalSticker("u2", null)), listOf(), listOf(), 0
    )

    @Test
    fun progressOfOneCollectionIsReplayedThenFollowed() {
        val controller = DownloadingCacheController()
        val cats = entity(7)
        controller.putLoading(cats, 1)

        val observer = controller.getStickerCollection(7).test()
        controller.putLoading(entity(8), 1)
        controller.putSuccess(cats)

        val states = observer.values()
        assertEquals(listOf(Status.LOADING, Status.LOADING, Status.SUCCESS), states.map { it.status })
        assertEquals(-1, states[0].data!!.collectionId)
        assertEquals(1, (states[1].data as DownloadingStickerCollection).downloadedItemCount)
        assertEquals(true, (states[2].data as DownloadingStickerCollection).isDownloadComplete())

        controller.putError(cats, IllegalStateException("no network"))
        // containsCollection(7) is false after putError, and the observer still receives that
        // ERROR as its last value.
        assertFalse(controller.containsCollection(7))
        assertEquals(Status.ERROR, observer.values().last().status)
    }
}
