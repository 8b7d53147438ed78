/*
 * Builds a keyboard page from two seeded collections and checks the rows it makes. Collection 31
 * has a sticker file on disk and a localized name, and 32 has only a remote sticker served by the
 * local test server. Once the adapter holds three items, the test checks each row and the
 * quick-tab strip. It then lays out the list and taps the download control on the third row,
 * waiting until a header for 32 appears and its last sticker has a file. Two smaller tests bind
 * the adapter's three row kinds and tap the tab strip directly. The shared idle helper does all
 * the polling.
 */
package net.elvalia.stickerkeyboardlib

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.sticker.collection.CollectionAdapter
import app.sticker.collection.CollectionFragment
import app.sticker3.CollectionNotDownloadedItem
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.model.LocaleName
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingStickerCollection
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import java.io.File
import net.elvalia.marketlibrary.backend.MarketBackendServer
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview.DorvoNiaTabView
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionDownloadingItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import selection.FastSelectionItem

/**
 * Job 3: a keyboard page (display type "1", with the emoji quick-tab strip over the list) lists a
 * downloaded collection as its header (in the user's language) and stickers, one not downloaded as
 * its download row; the row's download brings the collection's stickers onto the page.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardCollectionItemsTest {
    /**
     * Serves the remote sticker image that the download fetches, through the cdn_base_url remote
     * value set in the test.
     */
    private val server = MarketBackendServer().start()

    @After
    fun tearDown() {
        server.stop()
        // The keyboard's database is one per process: the saved collections go with the test.
        val dao = DBServiceLocator.getDatabase(RuntimeEnvironment.getApplication()).stickerCollectionDao
        // Both ids used by the test are cleared on a joined worker thread, so the next test starts
        // without them.
        Thread { dao.clearStickerCollection(31); dao.clearStickerCollection(32) }.apply { start() }.join()
    }

    @Test
    fun collectionsBecomeKeyboardRowsAndADownloadFillsTheirStickers() {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        val file = File(app.filesDir, "k1.png")
        // An 8×8 PNG written to app storage gives the downloaded collection's sticker a real file
        // path.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val stickers = listOf(LocalSticker("u1", file.path))
        // The sticker's URL points at the local server and its file path is null; the download
        // fills in the file later.
        val remote = listOf(LocalSticker(server.baseUrl + "/stickerkeyboard/v2/images/cat.png", null))
        // The localized name "Kittens" for "en" is what the header is expected to show in place of
        // the stored name "Cats".
        val downloaded = StickerCollectionEntity(31, true, "Cats", stickers, listOf(), listOf(LocaleName("en", "Kittens")), 1)
        val notDownloaded = StickerCollectionEntity(32, false, "Dogs", remote, listOf(), listOf(), 0)
        val dao = DBServiceLocator.getDatabase(app).stickerCollectionDao
        Thread { dao.insertCollection(downloaded); dao.insertCollection(notDownloaded) }.apply { start() }.join()
        // Both collections get the current time as their update time after the rows are stored.
        listOf(31, 32).forEach { StickerKeyboardPreferences(app).setCollectionUpdateTime(it, System.currentTimeMillis()) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CollectionFragment().apply {
            arguments = Bundle().apply {
                // The page gets category "cats", metadata for collections 31 and 32, display type
                // "1" and the value 4.
                putParcelable("KEY_COLLECTIONS_ARGUMENTS", CollectionFragmentArguments("cats", listOf(CollectionMetadata(31), CollectionMetadata(32)), "1", 4))
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerViewStickerCollection)
        // Re-reads the adapter's list on every call, since the items change as loads and the
        // download arrive.
        val items = { (list.adapter as CollectionAdapter).items }
        // Three rows are expected: 31's header, its single sticker, and the download row for 32.
        idle { items().size == 3 }

        assertEquals(CollectionHeader("Kittens", false, true, 31), items()[0])
        assertEquals(stickers[0], items()[1])
        assertEquals(32, (items()[2] as CollectionNotDownloadedItem).collectionEntity.collectionId)
        assertEquals(View.VISIBLE, page.binding.viewFastTabSelection.visibility)
        assertEquals(8, page.binding.viewFastTabSelection.selectionItemList.size)
        // A positive top padding is checked alongside the visible strip of 8 tabs.
        assertTrue(list.paddingTop > 0)

        // Without a measure and layout the RecyclerView has no view holders, and position 2 could
        // not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Position 2 is the row for collection 32, the one not yet downloaded.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.layoutDownload).performClick()
        // A header with id 32 appears only after the download has replaced the download row.
        idle { items().filterIsInstance<CollectionHeader>().any { it.collectionId == 32 } }
        val downloadedSticker = items().last() as LocalSticker
        // filePath!! fails if the downloaded sticker still has no local path.
        assertTrue(File(downloadedSticker.filePath!!).exists())
    }

    @Test
    fun collectionRowsShowTheirCollectionsNames() {
        // The adapter is driven without a RecyclerView: each position gets a holder of its own
        // view type and is bound directly.
        val adapter = CollectionAdapter()
        adapter.items.addAll(listOf(
            CollectionHeader("Kittens", false, true, 31),
            CollectionNotDownloadedItem(StickerCollectionEntity(32, false, "Dogs", listOf(), listOf(), listOf(), 0)),
            CollectionDownloadingItem(DownloadingStickerCollection(33, false, "Birds", listOf(), listOf(), listOf<Any>(), 0, 1, 4))
        ))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val names = adapter.items.indices.map { position ->
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            // All three row kinds are expected to put the collection's name into the same
            // textViewCollectionName view.
            holder.itemView.findViewById<TextView>(R.id.textViewCollectionName).text.toString()
        }
        assertEquals(listOf("Kittens", "Dogs", "Birds"), names)
    }

    @Test
    fun aTappedQuickTabDimsTheTabSelectedBefore() {
        val tabs = DorvoNiaTabView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        tabs.setSelectionItemList(listOf(FastSelectionItem(R.drawable.ic_fast_tab_emoji_24px), FastSelectionItem(R.drawable.ic_fast_tab_animal_24px)))
        tabs.getChildAt(1).performClick()
        // The delta of 0 means exact values: the tab selected before drops to 0.3 and the tapped
        // tab shows 1.0.
        assertEquals(0.3f, tabs.getChildAt(0).alpha, 0f)
        assertEquals(1.0f, tabs.getChildAt(1).alpha, 0f)
    }

    /**
     * Runs the main looper and sleeps for up to 10 s until done() holds. It returns without
     * failing on timeout, so the assertion that follows reports what went wrong.
     */
    private fun idle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
