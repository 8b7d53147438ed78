/*
 * Drives the rate prompt helper under Robolectric. The first test sets up analytics and shows the
 * prompt on a bare fragment activity. It taps the fifth star and then rate, and checks the
 * callback, the dismissal and that the prompt is not due again. The second test stops the
 * application's start-up work, sets the pro flag, and checks that the helper skips the prompt and
 * keeps temporary pro off.
 */
package com.elvalia.dialogslib.rate

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import appstate.AppStateUtils
import com.elvalia.myapp.PhotoLibApplication
import dialogs.R
import eventsender.UserPropertyProvider
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The rate prompt shows once (the no-reward dialog under the default configuration); five stars
 * and rate call the rate-now callback. Pro users are never asked, and the temporary pro needs the
 * prompt to have been shown.
 */
@RunWith(RobolectricTestRunner::class)
class RateDialogHelperTest {

    /**
     * The Robolectric application; both the helper's checks and the pro store are read through it.
     */
    private val app = RuntimeEnvironment.getApplication()

    // The pro store lives for the whole test run: the tests that follow start unpaid.
    @After
    fun unpaidAgain() {
        // Without this reset, a pro flag set by one test would leave shouldShowRateDialog false in
        // a later one.
        AppStateUtils.setProUser(app, false)
    }

    @Test
    fun ratePromptShowsOnceAndFiveStarsRateNow() {
        // EventBox is initialized before the prompt is shown, with only the default provider and
        // with user property and session providers built from 0.
        EventBox.initialize(
            EventSenderImpl(
                app,
                arrayListOf(EventProvider(EventProvider.Config.Default())),
                ArrayList(),
                ArrayList(),
                UserPropertyProvider(0),
                SessionProvider(0)
            )
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A fresh state is due a prompt; the last assertion checks that showing it flips this.
        assertTrue(RateDialogHelper.shouldShowRateDialog(app))

        var rateNowCalls = 0
        RateDialogHelper.showRateDialog(app, activity.supportFragmentManager) { rateNowCalls++ }
        // Runs the posted fragment transaction so the dialog and its view exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if the helper added no fragment or more than one.
        val dialog = activity.supportFragmentManager.fragments.single() as DialogFragment
        val view = dialog.requireView()
        view.findViewById<View>(R.id.imageViewStar5).performClick()
        // Clicking the fifth star also selects the first, so this checks that the stars below the
        // clicked one are selected too.
        assertTrue(view.findViewById<View>(R.id.imageViewStar1).isSelected)
        view.findViewById<View>(R.id.buttonRate).performClick()
        // Lets the dismissal and the callback run before the counts are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, rateNowCalls)
        assertFalse(dialog.isAdded)
        // Showing the prompt once is enough for the helper to stop asking.
        assertFalse(RateDialogHelper.shouldShowRateDialog(app))
    }

    @Test
    fun proUsersAreNotAskedAndTempProNeedsTheShownPrompt() {
        // The app's start copies the premium helper's (unpaid) status into the pro store on an IO
        // thread a few ms into the test; stop that copy (waiting out one under way) so it can't
        // overwrite the pro flag set here.
        runBlocking { (app as PhotoLibApplication).applicationScope.coroutineContext.job.cancelAndJoin() }
        // The pro flag is set only after the copy is stopped, so nothing resets it before the
        // check.
        AppStateUtils.setProUser(app, true)
        assertFalse(RateDialogHelper.shouldShowRateDialog(app))

        // Rate is marked clicked without the prompt having been shown in this test, so temporary
        // pro must stay off.
        RateDialogHelper.markRateClicked(app)
        assertFalse(RateDialogHelper.isTempProActive(app))
    }
}
