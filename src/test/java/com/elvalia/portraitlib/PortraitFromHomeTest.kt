/*
 * Runs the photo editor activity the way the home screen's portrait link would, then walks the
 * portrait tool to a result. Every step waits through waitUntil, which pumps the main looper while
 * the editor swaps in the portrait fragment, inflates its PortraitEdit child and loads the
 * portrait list. The test picks the second list item and applies it through the slider layout. It
 * then checks that the tool has closed, that the editor shows the result, and that exactly one
 * undo entry was added. setUp brings up the process-wide helpers the editor uses, and tearDown
 * clears the shared history.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PortraitBinding
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import history.cache.HistoryCache
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The portrait tool as the home screen's portrait link opens it (the editor on the picked photo
 * with the link): a picked portrait is applied and the picture comes back into the editor and its
 * history.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class PortraitFromHomeTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // These are the singletons the editor reaches for: premium state, the undo history, the
        // analytics event box and the Picasso instance.
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        try {
            // Picasso allows only one singleton per process. When an earlier test in the same run
            // has already set it, the IllegalStateException is ignored and that instance stays.
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    @After
    fun tearDown() {
        // HistoryCache is shared across tests; clearing it keeps one test's undo counts out of the
        // next.
        HistoryCache.clearHistory()
    }

    /**
     * Pumps the main looper every 20 ms until the condition holds or 15 seconds pass. It does not
     * fail on timeout; the cast, !! or assertion that follows does. The final idle runs any work
     * the last pass posted before the caller goes on.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickedPortraitComesBackIntoTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        // A 60x80 PNG in the cache dir with a 20x40 yellow block (x 20 to 39, y 20 to 59); the
        // editor opens it by its path.
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.BLACK)
                for (x in 20 until 40) for (y in 20 until 60) setPixel(x, y, Color.YELLOW)
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // PortraitDeepLinkData in the bundle sends the editor into the portrait tool rather than
        // its default view.
        val intent = PhotoEditorActivity.createIntent(
            app,
            PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), DeepLinkResult.PortraitDeepLinkData)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.photoEditorFragment!!
        // lastFragment is the editor's open tool; it becomes the portrait fragment once the link
        // has been handled.
        waitUntil { editor.lastFragment is ImagePortraitFragment }
        val portrait = editor.lastFragment as ImagePortraitFragment
        waitUntil { portrait.childFragmentManager.findFragmentByTag("PortraitEdit")?.view != null }
        val editFragment = portrait.childFragmentManager.findFragmentByTag("PortraitEdit") as ImagePortraitEditFragment
        // Reads the data binding stored in the root view's dataBinding tag, to reach the
        // controller, slider and redo views.
        val binding = editFragment.requireView().getTag(androidx.databinding.library.R.id.dataBinding) as PortraitBinding
        // The list sits two levels down: the first child of the selection view, then that child's
        // first child.
        val list = (binding.controllerView.imagePortraitSelectionView.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        // Ready means at least two items are bound and the redo button is showing. The undo count
        // is taken only after that, so only the apply step adds to it.
        waitUntil { list.childCount >= 2 && binding.redoButton.visibility == View.VISIBLE }
        val undoKeys = HistoryCache.undoKeys.size

        // Clicks the item at adapter position 1. The wait then confirms the selection view took it
        // as the last selected.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { binding.controllerView.imagePortraitSelectionView.getSelectedItemViewState()?.lastSelected == 1 }
        // The slider layout click applies the portrait; the tool then closes and lastFragment
        // returns to null.
        binding.sliderLayout.performClick()
        waitUntil { editor.lastFragment == null }

        assertNull(editor.lastFragment)
        // 80 is the picked photo's height, which is its longer side.
        assertEquals(80, editor.binding.imageDisplay.resultBitmap!!.width)
        assertEquals(undoKeys + 1, HistoryCache.undoKeys.size)
    }
}
