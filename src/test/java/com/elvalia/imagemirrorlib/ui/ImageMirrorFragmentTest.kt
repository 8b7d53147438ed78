package com.elvalia.imagemirrorlib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elvalia.imagemirrorlib.R
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListView
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import history.cache.HistoryCache
import java.io.File
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 4: the mirror screen as the editor's Mirror tab opens it: picking a mirror in the list and
 * applying brings the photo as the mirror draws it (one half as it is, the other flipped) back into
 * the editor and its history.
 */
@RunWith(RobolectricTestRunner::class)
class ImageMirrorFragmentTest {

    @Before
    fun setUpPicasso() {
        try {
            // The Application sets it up in the app.
            Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun mirrorTabAppliesThePickedMirrorIntoTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get().photoEditorFragment!!
        waitFor { editor.binding.imageDisplay.resultBitmap != null && HistoryCache.undoKeys.size == 1 }

        editor.binding.bottomView.onActionSelected(Action.MIRROR)
        waitFor { (editor.lastFragment as? ImageMirrorFragment)?.view != null }
        val fragment = editor.lastFragment as ImageMirrorFragment
        val mirrorView = fragment.requireView().findViewById<View>(R.id.mirrorView)
        val previews = fragment.requireView().findViewById<MirrorListView>(R.id.mirrorListView2D)
            .findViewById<RecyclerView>(R.id.recyclerViewMirrorPreviews)
        // The photo is kept in a file first, then shown in the mirror view.
        waitFor { fragment.requireView().isLaidOut && mirrorView.visibility == View.VISIBLE &&
            previews.findViewHolderForAdapterPosition(2) != null }

        // The third row of the 2D list: mirror id 2 (the left half flipped, the right as it is).
        previews.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fragment.requireView().findViewById<View>(R.id.layoutApply).performClick()
        waitFor { editor.lastFragment == null && HistoryCache.undoKeys.size == 2 }

        // Legacy graphics records what was drawn: the photo twice, the left half flipped about the
        // photo's centre, the right half as it is.
        val drawnOps = shadowOf(editor.binding.imageDisplay.resultBitmap!!).description
        assertTrue(drawnOps, drawnOps.contains("pre=[scale -1.0 1.0 30.0 20.0]"))
        assertTrue(drawnOps.contains("pre=[scale 1.0 1.0 30.0 20.0]"))
        HistoryCache.clearHistory()
    }

    @Test
    fun configuredMirrorOpensOnItsPageAndKeepsBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val backReports = ArrayList<Boolean>()
        val fragment = ImageMirrorFragment().apply {
            // As the deep link opens it: a 3D mirror.
            arguments = Bundle().apply { putParcelable("KEY_MIRROR_CONFIG_DATA", MirrorConfigData(selectedMirrorId = 25)) }
            bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
            onNextButtonClick = { backReports.add(it) }
        }
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, fragment.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem)
        val list3D = fragment.requireView().findViewById<MirrorListView>(R.id.mirrorListView3D)
        assertEquals(25, list3D.items.single { it.isSelected }.mirrorPreview.mirrorId)
        // With a mirror selected, back stays with the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf(true), backReports)
    }

    @Test
    fun photoThatCannotBeKeptIsReportedToTheHost() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        // A file where the cache's picture folder would go: the photo's file cannot be written. (The
        // screen's view model gets the application that the shared factory took first, an earlier
        // test's one here.)
        val saverApp = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
            .create(MirrorViewModel::class.java).getApplication<Application>()
        val blocker = File(saverApp.cacheDir, "Pictures").apply { deleteRecursively(); writeText("") }
        val backReports = ArrayList<Boolean>()
        val fragment = ImageMirrorFragment().apply {
            bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
            onNextButtonClick = { backReports.add(it) }
        }
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()

        // The host hears false, as for leaving, instead of the screen waiting on a photo for ever.
        waitFor { backReports == listOf(false) }
        blocker.delete()
    }
}
