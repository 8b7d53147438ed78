/*
 * Robolectric tests that drive the photo editor into its sticker tool and check the sticker
 * keyboard's collection pages, its tab state, its fast tabs and its store flow. Each test seeds
 * the shared sticker database on a joined background thread, then opens the editor through
 * openStickerTool. Fragments are found by walking every nested child fragment manager with
 * allChildren, and stickers are read from a page's CollectionAdapter items. laidOut gives a list a
 * fixed size so its view holders exist, and tearDown empties the tables the tests write.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.sticker3.StickerKeyboardRepository
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.gif.GifImageView
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.sticker.StickerView
import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import java.io.File
import net.elvalia.marketlibrary.BackendEditorTest
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketFragment
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardFragment
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardViewModel
import app.sticker.collection.CollectionAdapter
import app.sticker.collection.CollectionFragment
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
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

/**
 * The sticker keyboard's collections as the program reaches them: the editor's Sticker tab opens
 * the keyboard, whose page of the backend's category lists that category's collection as the
 * keyboard's database (`StickerCollectionDao`) holds it; a picked GIF sticker is placed over the photo
 * as a GIF view showing the GIF's first frame.
 * The keyboard's store downloads the backend's pack, and its use shows the pack in the keyboard.
 */
@RunWith(RobolectricTestRunner::class)
class StickerKeyboardCollectionFromEditorTest : BackendEditorTest() {
    /**
     * Runs after every test and clears collections 101 and 102, the only ids the tests insert,
     * plus the market rows the store test leaves.
     */
    @After
    fun tearDown() {
        // The keyboard's database is one per process: the saved collection goes with the test.
        val dao = DBServiceLocator.getDatabase(RuntimeEnvironment.getApplication()).stickerCollectionDao
        val market = DBServiceLocator.getDatabase(RuntimeEnvironment.getApplication()).stickerMarketDao
        // The clears run on their own thread, and join() holds tearDown until they finish, so the
        // next test starts with empty tables.
        Thread { dao.clearStickerCollection(101); dao.clearStickerCollection(102); market.clearStickerMarketEntities() }.apply { start() }.join()
    }

    /**
     * Walks the tree in pre-order, each fragment followed by its descendants: a fragment A holding
     * B, which holds C, yields [A, B, C]. The keyboard's pages sit several levels below the
     * sticker screen, so its direct children alone would miss them.
     */
    private fun Fragment.allChildren(): List<Fragment> =
        childFragmentManager.fragments.flatMap { listOf(it) + it.allChildren() }

    /**
     * Without a measure and layout pass a RecyclerView has no child views, and
     * findViewHolderForAdapterPosition returns null. apply returns the same list so calls can be
     * chained.
     */
    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun setUpApp() = RuntimeEnvironment.getApplication().also { app ->
        startServices(app)
    }

    /** The editor on a photo, its Sticker tab opened until the keyboard has a page. */
    private fun openStickerTool(): Pair<PhotoEditorActivity, ImageStickerFragment> {
        // A real 80 x 60 PNG file is written because the editor is given a file path to open, not
        // a bitmap.
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.photoEditorFragment!!
        // Choosing the Sticker action before the editor has its result bitmap would act on an
        // empty editor.
        idleUntil { editor.binding.imageDisplay.resultBitmap != null }

        editor.binding.bottomView.onActionSelected(Action.STICKER)
        // This waits until the last fragment is an added ImageStickerFragment with a
        // CollectionFragment among its descendants that has a view, which means the keyboard has
        // built its first page.
        idleUntil { (editor.lastFragment as? ImageStickerFragment)?.takeIf { it.isAdded }?.allChildren()?.any { it is CollectionFragment && it.view != null } == true }
        // The cast cannot fail here, because the wait above only ends once lastFragment is an
        // ImageStickerFragment.
        return activity to editor.lastFragment as ImageStickerFragment
    }

    /**
     * Returns an empty list while the page, its view or its list is missing, so a wait can poll it
     * before the page exists. Only LocalSticker items are kept; any other adapter items are
     * dropped.
     */
    private fun ImageStickerFragment.pageStickers() = allChildren().filterIsInstance<CollectionFragment>().firstOrNull()
        ?.view?.findViewById<RecyclerView>(net.elvalia.stickerkeyboardlib.R.id.recyclerViewStickerCollection)
        ?.let { (it.adapter as CollectionAdapter).items.filterIsInstance<LocalSticker>() }.orEmpty()

    @Test
    fun keyboardPageListsTheSavedCollectionAndPlacesAPickedSticker() {
        val app = setUpApp()
        // The backend category's collection, saved as its download leaves it (stickers as files);
        // the dog is a 1 x 1 GIF of two frames, red then blue.
        val stickers = listOf("cat", "dog").map { name ->
            val file = File(app.filesDir, if (name == "dog") "dog.gif" else "$name.png")
            if (name == "dog") file.writeBytes(TWO_FRAME_GIF) else file.outputStream().use {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            LocalSticker(server.baseUrl + "/stickerkeyboard/v2/images/$name.png", file.path)
        }
        val dao = DBServiceLocator.getDatabase(app).stickerCollectionDao
        // The row is inserted and the thread joined before the editor opens, so the page finds
        // collection 101 on its first load.
        Thread { dao.insertCollection(StickerCollectionEntity(101, false, "Animals", stickers, listOf("photo"), listOf(), 1)) }
            .apply { start() }.join()
        StickerKeyboardPreferences(app).setCollectionUpdateTime(101, System.currentTimeMillis())
        val stickerScreen = openStickerTool().second
        val page = stickerScreen.allChildren().filterIsInstance<CollectionFragment>().first()
        val list = page.requireView().findViewById<RecyclerView>(net.elvalia.stickerkeyboardlib.R.id.recyclerViewStickerCollection)
        // A lambda re-reads the adapter's items on each call instead of keeping one snapshot.
        val items = { (list.adapter as CollectionAdapter).items }
        // Two LocalSticker items are counted because the adapter may also hold items of other
        // types.
        idleUntil { items().count { it is LocalSticker } == 2 }
        // The page must keep the stored order: cat, then dog.
        assertEquals(stickers, items().filterIsInstance<LocalSticker>())

        // indexOf gives the dog's adapter position among all items, headers included. The list is
        // laid out first so that position has a view holder to click.
        list.laidOut().findViewHolderForAdapterPosition(items().indexOf(stickers[1]))!!.itemView.performClick()
        val container = stickerScreen.binding.stickerViewContainer
        idleUntil { container.children.any { it is StickerView } }
        // The GIF is placed as a GIF view; with the app's PHOTO sticker config it shows its first frame.
        val placed = container.children.single { it is StickerView }
        assertTrue(placed is GifImageView)
        assertEquals(Color.RED, (placed as GifImageView).stickerBitmap.getPixel(0, 0))
    }

    /** Leaving the tab of the backend's new collection (the first tab) marks that collection seen. */
    @Test
    fun leavingTheTabOfANewCollectionMarksItSeen() {
        val app = setUpApp()
        val repository = StickerKeyboardRepository.getInstance(app)
        // Preferences are wiped so that no earlier run has already marked collection 101 as seen.
        repository.preferences.clearAllData()
        val keyboard = openStickerTool().second.allChildren().filterIsInstance<StickerKeyboardFragment>().single()
        val state = ViewModelProvider(keyboard)[StickerKeyboardViewModel::class.java].getStickerListLiveData()
        val tabs = keyboard.requireView().findViewById<TabLayout>(resources.R.id.tabLayout)
        // The wait needs more than one tab, because tab 1 is selected below. It also needs the
        // first tab to be the backend's "animals" category.
        idleUntil { state.value?.tabs?.firstOrNull()?.category?.categoryId == "animals" && tabs.tabCount > 1 }
        // The tab must count as new before it is left; otherwise the final check would prove
        // nothing.
        assertTrue(state.value!!.tabs[0].isNew)

        tabs.getTabAt(1)!!.select()
        // Idling the main looper runs any work the tab change posted before the repository is
        // asked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(repository.isNewCollectionSeen(101))
    }

    /** A page with the fast tabs: the second tab brings the second collection's header to the top of the list. */
    @Test
    fun fastTabScrollsToItsCollectionsHeader() {
        val app = setUpApp()
        val file = File(app.filesDir, "cat.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val dao = DBServiceLocator.getDatabase(app).stickerCollectionDao
        Thread {
            // Two collections of 40 stickers each, with ids "101/1" to "102/40", all pointing at
            // the same cat file, give 80 stickers in total.
            listOf(101, 102).forEach { id ->
                dao.insertCollection(StickerCollectionEntity(id, false, "Pack $id", (1..40).map { LocalSticker("$id/$it", file.path) }, listOf("photo"), listOf(), 1))
                StickerKeyboardPreferences(app).setCollectionUpdateTime(id, System.currentTimeMillis())
            }
        }.apply { start() }.join()
        // A bare FragmentActivity hosts the page alone, without the editor or the keyboard around
        // it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CollectionFragment().apply {
            arguments = android.os.Bundle().apply {
                putParcelable("KEY_COLLECTIONS_ARGUMENTS", CollectionFragmentArguments("emoji", listOf(CollectionMetadata(101), CollectionMetadata(102)), "1", 4))
            }
        }
        // commitNow attaches the fragment synchronously, so its binding and adapter exist on the
        // next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The list is read only once, so the wait below relies on the adapter filling this same
        // list object.
        val items = (page.binding.recyclerView.adapter as CollectionAdapter).items
        idleUntil { items.count { it is LocalSticker } == 80 }

        // Child 1 of the fast-tab bar is the second tab, which belongs to collection 102.
        page.binding.viewFastTabSelection.getChildAt(1).performClick()
        // With one header per collection, the last header is collection 102's header. For example,
        // headers at positions 0 and 41 give 41.
        val header = items.indexOfLast { it is CollectionHeader }
        val list = page.binding.recyclerView.laidOut()
        // The list is laid out after the click, so the pending scroll applies. If the header is
        // off screen the holder is null, and the comparison with paddingTop fails.
        assertEquals(list.paddingTop, list.findViewHolderForAdapterPosition(header)?.itemView?.top)
    }

    private companion object {
        /**
         * Int literals are mapped to bytes because values above 0x7f are not valid Byte literals
         * in Kotlin.
         */
        val TWO_FRAME_GIF = intArrayOf(
            0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 0x01, 0x00, 0x01, 0x00, 0x80, 0x00, 0x00, 0xff, 0x00, 0x00, 0x00, 0x00, 0xff,
            0x21, 0xf9, 0x04, 0x00, 0x0a, 0x00, 0x00, 0x00, 0x2c, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00, 0x02, 0x02, 0x44, 0x01, 0x00,
            0x21, 0xf9, 0x04, 0x00, 0x0a, 0x00, 0x00, 0x00, 0x2c, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00, 0x02, 0x02, 0x4c, 0x01, 0x00, 0x3b
        ).map { it.toByte() }.toByteArray()
    }

    /**
     * The keyboard's store lists the backend's pack; its detail downloads it, and the list's "use"
     * on the downloaded pack closes the market with the keyboard's page listing the pack's stickers.
     */
    @Test
    fun storePackIsDownloadedAndUsedInTheKeyboard() {
        setUpApp()
        val (activity, stickerScreen) = openStickerTool()
        val keyboard = stickerScreen.allChildren().filterIsInstance<StickerKeyboardFragment>().single()
        keyboard.requireView().findViewById<View>(resources.R.id.storeButton).performClick()
        // This is recomputed on each call, because the market adds and removes fragments as the
        // flow moves on.
        val all = { activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.allChildren() } }
        idleUntil { all().any { it is StickersMarketFragment && it.view != null } }
        val list = all().filterIsInstance<StickersMarketFragment>().single().requireView().findViewById<RecyclerView>(res.R.id.stickersRecyclerView)
        // The store list must hold exactly one item, the backend's pack.
        idleUntil { list.adapter!!.itemCount == 1 }
        // The item view is fetched again on each call, with a fresh layout pass, because the list
        // can rebind after returning from the detail screen.
        val item = { list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView }
        item().findViewById<View>(res.R.id.useButton).performClick()
        idleUntil { all().any { it is StickerMarketDetailFragment && it.view != null } }
        val detail = all().filterIsInstance<StickerMarketDetailFragment>().single()
        detail.binding.buttonDownload.performClick()
        // The wait ends only when the detail's view state reports the download at 100 percent.
        idleUntil { detail.binding.viewState?.getDownloadPercent() == 100 }
        detail.binding.buttonBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The same list item, with the pack now downloaded, is expected to close the market and
        // fill the keyboard's page with the pack's two stickers.
        item().findViewById<View>(res.R.id.promoButton).performClick()
        idleUntil { stickerScreen.pageStickers().size == 2 }
        assertTrue(all().none { it is MainMarketFragment })
        assertEquals(2, stickerScreen.pageStickers().size)
    }
}
