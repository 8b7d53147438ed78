/*
 * Saves one sticker collection through a LocalCollectionDataSource on the database from
 * DBServiceLocator, then reads it back twice: once as the collection stream for its id and once as
 * the list of downloaded collection ids. Both reads are streams that may first emit an empty
 * value, so each one is filtered and capped by a five-second timeout before blocking for the first
 * real item.
 */
package com.elvalia.stickerlibdata

import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 3: a sticker collection saved in the keyboard's database comes back with its stickers. */
@RunWith(RobolectricTestRunner::class)
class StickerCollectionDaoTest {
    @Test
    fun savedCollectionIsReadBackAndListedAsDownloaded() {
        val db = DBServiceLocator.getDatabase(RuntimeEnvironment.getApplication())
        val source = LocalCollectionDataSource(db.stickerCollectionDao)
        val stickers = listOf(LocalSticker("https://stickers.local/1.png", "/data/1.png"))
        // The first argument, 7, is the id the save must return and the reads must find. The
        // second argument is false, yet the stored copy is expected to report its stickers as
        // downloaded.
        val entity = StickerCollectionEntity(7, false, "Cats", stickers, listOf("photo"), listOf(), 1)

        // saveCollection runs on the io scheduler, and blockingGet waits for its single result,
        // which must be the saved id.
        assertEquals(7, source.saveCollection(entity).subscribeOn(Schedulers.io()).blockingGet())

        // Each emission's data is cast to the entity and empty ones are skipped, so an initial
        // empty result does not end the wait; the timeout turns a row that never appears into a
        // failure instead of a hang.
        val stored = source.getStickerCollection(7)
            .map { it.data as StickerCollectionEntity }
            .filter { !it.isEmpty() }
            .timeout(5, TimeUnit.SECONDS)
            .blockingFirst()
        assertEquals("Cats", stored.collectionName)
        assertEquals(stickers, stored.collectionStickers)
        assertEquals(true, stored.isStickersDownloaded)

        // Only a non-empty id list counts, and it must hold exactly 7.
        val ids = source.getDownloadedStickerCollectionIds()
            .filter { it.isNotEmpty() }
            .timeout(5, TimeUnit.SECONDS)
            .blockingFirst()
        assertEquals(listOf(7), ids)
    }
}
