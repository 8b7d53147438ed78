/*
 * Builds a keyboard page for category "cats" with one stored collection of two sticker files and
 * checks what reaches the keyboard when a sticker is picked. The page is a child of KeyboardHost,
 * which implements StickerSelectionListener and records each applied sticker. After seeding the
 * database and the collection's update time, the test polls until the adapter holds a header and
 * two stickers. It then lays out the list, taps the last row, and expects the host to receive
 * exactly one selection carrying the category, the collection id and that sticker.
 */
package net.elvalia.stickerkeyboardlib

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.sticker.collection.SelectedStickerData
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import java.io.File
import net.elvalia.marketlibrary.backend.MarketBackendServer
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerSelectionListener
import app.sticker.collection.CollectionAdapter
import app.sticker.collection.CollectionFragment
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 3: a keyboard page lists a downloaded collection of its category (header, then its stickers)
 * and a picked sticker reaches the keyboard with its category and collection.
 */
@RunWith(RobolectricTestRunner::class)
class StickerCollectionPageTest {
    /**
     * The local server's base URL is written into cdn_base_url before the page is created.
     */
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    /**
     * Serves as the page's parent and sticker listener, keeping every onStickerApplied call in
     * order; logStickerSelected is left empty and is not checked.
     */
    class KeyboardHost : Fragment(), StickerSelectionListener {
        val applied = mutableListOf<SelectedStickerData>()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = CONTAINER_ID }

        override fun logStickerSelected(selectedStickerData: SelectedStickerData) {}

        override fun onStickerApplied(selectedStickerData: SelectedStickerData) {
            applied += selectedStickerData
        }
    }

    @Test
    fun pageListsTheCollectionAndHandsThePickedSticker() {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        // Two 8×8 PNG files named sticker_1 and sticker_2 give the collection stickers that exist
        // on disk.
        val stickers = (1..2).map { index ->
            val file = File(app.filesDir, "sticker_$index.png")
            file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            LocalSticker("u$index", file.path)
        }
        val dao = DBServiceLocator.getDatabase(app).stickerCollectionDao
        // The DAO insert runs on a joined worker thread, so the row is stored before the page
        // queries it.
        Thread { dao.insertCollection(StickerCollectionEntity(7, false, "Cats", stickers, listOf(), listOf(), 1)) }
            .apply { start() }.join()
        StickerKeyboardPreferences(app).setCollectionUpdateTime(7, System.currentTimeMillis())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = KeyboardHost()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val page = CollectionFragment().apply {
            arguments = Bundle().apply {
                // Display type "0" is passed here, while the other keyboard page test passes "1"
                // and expects a different third header field.
                putParcelable("KEY_COLLECTIONS_ARGUMENTS", CollectionFragmentArguments("cats", listOf(CollectionMetadata(7)), "0", 4))
            }
        }
        host.childFragmentManager.beginTransaction().add(CONTAINER_ID, page).commitNow()

        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerViewStickerCollection)
        val deadline = System.currentTimeMillis() + 10_000
        // At least three items are awaited, the header plus two stickers, for up to 10 s.
        while ((list.adapter?.itemCount ?: 0) < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A measure and layout create the view holders that findViewHolderForAdapterPosition
        // needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertEquals(3, list.adapter!!.itemCount)
        // With no localized names, the header carries the stored name "Cats".
        assertEquals(CollectionHeader("Cats", false, false, 7), (list.adapter as CollectionAdapter).items[0])
        // Position 2 is the second sticker (position 0 is the header), so stickers[1] is the one
        // expected.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        // The category comes from the page's arguments, and 7 is the collection id.
        assertEquals(listOf(SelectedStickerData("cats", 7, stickers[1])), host.applied)
    }

    private companion object {
        /**
         * Used both as the host view's id and as the target of the page's add transaction.
         */
        const val CONTAINER_ID = 0x7f0a7777
    }
}
