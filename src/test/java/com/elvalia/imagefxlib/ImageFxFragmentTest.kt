/*
 * Drives the effect screen end to end under Robolectric: each test opens the photo editor activity
 * on a generated grey 60x40 PNG, switches to the Light FX tab and picks the first bundled effect,
 * then either applies it, applies it while marked premium, or presses back. setUp installs the
 * Picasso singleton, the analytics sender and the premium configuration, with the remote
 * cdn_base_url pointed at a local backend server. Loading is asynchronous, so every step polls
 * through waitFor, which drains the main looper until a condition holds. History is cleared after
 * each test so that undo counts start at one every time.
 */
package com.elvalia.imagefxlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefxlib.view.OverlayView
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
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
import net.elvalia.marketlibrary.backend.MarketBackendServer
import net.elvalia.marketlibrary.ui.UpgradeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 3 (effects): the effect screen as the editor's Light FX tab opens it: picking an effect in the
 * list and applying brings the photo with the effect drawn on it back into the editor and its history.
 */
@RunWith(RobolectricTestRunner::class)
class ImageFxFragmentTest {
    /**
     * Started by the field initialiser, and JUnit builds a fresh instance for each test method, so
     * each test gets its own server; stopServer shuts it down afterwards.
     */
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // setSingletonInstance throws IllegalStateException when a singleton already exists, for
        // example after an earlier test in the same process, and the empty catch keeps that
        // instance.
        try {
            // The Application sets it up in the app.
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        // Initialised before any activity is built in openAndPickEffect, with one default event
        // provider and empty lists for the next two arguments.
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // Writes the local server's address into the remote value cdn_base_url on the instance
        // that initialize has just created.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
    }

    /**
     * Polls condition, idling the main looper so that posted work runs and sleeping 10 ms so that
     * background threads can progress; it gives up after 15 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checks the condition once more, so a condition that turned true on the last idle passes,
        // and a timeout ends as an assertion failure rather than a hang.
        assertTrue(condition())
    }

    /**
     * Assigned by openAndPickEffect, so every test must call that before it reads editor.
     */
    private lateinit var editor: PhotoEditorFragment

    /** Opens the effect screen from the editor's Light FX tab on a grey photo and picks the first bundled effect. */
    private fun openAndPickEffect(): ImageFxFragment {
        val app = RuntimeEnvironment.getApplication()
        // Initialised on each open because the tests count undo keys: one after the editor loads
        // the photo, two after an apply.
        HistoryCache.init(app)
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            // The apply test checks that the result keeps exactly this 60x40 size.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null)
        )
        // setup() takes the activity through create, start and resume, and the !! fails at once if
        // the activity exposes no editor fragment.
        editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get().photoEditorFragment!!
        // Waits until the decoded photo is shown and recorded as the first history entry before
        // switching tabs.
        waitFor { editor.binding.imageDisplay.resultBitmap != null && HistoryCache.undoKeys.size == 1 }
        // Acts as if Light FX were picked in the bottom bar, which must make the effect screen the
        // editor's lastFragment.
        editor.binding.bottomView.onActionSelected(Action.LIGHT_FX)
        waitFor { (editor.lastFragment as? ImageFxFragment)?.view != null }
        val fragment = editor.lastFragment as ImageFxFragment
        val overlayView = fragment.requireView().findViewById<OverlayView>(R.id.overlayView)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.fxRecyclerView)
        // The photo is shown, and the list shows the "none" cell and the first bundled effect.
        waitFor { fragment.requireView().isLaidOut && overlayView.image != null &&
            list.findViewHolderForAdapterPosition(1) != null }

        // Position 1 is the first bundled effect, because position 0 holds the none cell.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The picked effect is loaded and laid over the photo.
        waitFor { overlayView.overlayImage != null }
        return fragment
    }

    @After
    fun clearHistory() = HistoryCache.clearHistory()

    @Test
    fun appliedEffectComesBackIntoTheEditor() {
        val fragment = openAndPickEffect()
        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        // An apply counts only when the effect screen has closed and a second undo key has been
        // added.
        waitFor { editor.lastFragment == null && HistoryCache.undoKeys.size == 2 }

        val drawn = editor.binding.imageDisplay.resultBitmap!!
        assertEquals(60, drawn.width)
        assertEquals(40, drawn.height)
        // Legacy graphics records what was drawn: the grey photo, then the effect's image placed
        // by the overlay's matrix.
        val drawnOps = shadowOf(drawn).description
        // Passing drawnOps as the message prints the whole draw record if the matrix draw is
        // missing.
        assertTrue(drawnOps, drawnOps.contains("\nBitmap transformed by Matrix"))
    }

    @Test
    fun lockedProEffectIsNotApplied() {
        val fragment = openAndPickEffect()
        // As for a pro effect, unpaid and not unlocked by a rewarded ad.
        fragment.rewardedViewModel!!.setSelectedItemPremium(true)
        // Waits until the view model's state reports the item as premium, so the click below sees
        // that state.
        waitFor { fragment.rewardedViewModel!!.state.value.isSelectedItemPremium }

        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        // A single idle runs the click's posted work before the test checks that nothing was
        // applied.
        shadowOf(Looper.getMainLooper()).idle()

        // The effect stays open, the history unchanged, and the premium screen opens instead.
        assertSame(fragment, editor.lastFragment)
        // Only the entry recorded when the photo loaded.
        assertEquals(1, HistoryCache.undoKeys.size)
        // Robolectric records started activities instead of launching them, so the next one can be
        // read and must be the upgrade screen.
        val next = shadowOf(editor.requireActivity()).nextStartedActivity
        assertEquals(UpgradeActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun backWithPickedEffectAsksBeforeLeaving() {
        openAndPickEffect()
        // The back press goes through the activity's dispatcher, as a system back press would.
        editor.requireActivity().onBackPressedDispatcher.onBackPressed()
        // Lets the dialog transaction commit before the fragment manager is searched by tag.
        shadowOf(Looper.getMainLooper()).idle()

        // The editor asks whether to discard the effect (the effect screen's exit, DispatchAction 7).
        assertTrue(editor.requireActivity().supportFragmentManager
            .findFragmentByTag("PhotoEditorLibDiscardDialog") != null)
    }
}
