package net.elvalia.stickerkeyboardlib

import app.result.Resource
import app.sticker3.CollectionNotDownloadedItem
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.remote.model.LocaleName
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingStickerCollection
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionViewState
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 3: the keyboard lists a downloaded collection as its header (in the user's language) and
 * stickers, a downloading one as its progress row, one not downloaded as its download row.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardCollectionItemsTest {

    @Test
    fun collectionsBecomeKeyboardRows() {
        val stickers = listOf(LocalSticker("u1", "/f/1.png"), LocalSticker("u2", "/f/2.png"))
        val downloaded = StickerCollectionEntity(1, true, "Cats", stickers, listOf(), listOf(LocaleName("en", "Kittens")), 1)
        val notDownloaded = StickerCollectionEntity(2, false, "Dogs", stickers, listOf(), listOf(), 0)
        val downloading = DownloadingStickerCollection.fromEntityWithProgress(notDownloaded, 1)
        val state = StickerCollectionViewState(
            listOf<Resource<StickerCollection>>(
                Resource.success(downloaded), Resource.loading(downloading), Resource.success(notDownloaded)
            ),
            listOf(), ImagePreviewSize.MEDIUM
        )

        val items = state.buildItems(RuntimeEnvironment.getApplication())

        assertEquals(CollectionHeader("Kittens", false, true), items[0])
        assertEquals(stickers, items.subList(1, 3))
        assertEquals(CollectionDownloadingItem(downloading), items[3])
        assertEquals(CollectionNotDownloadedItem(notDownloaded), items[4])
        assertEquals(5, items.size)
    }
}
