/*
 * Shows NotificationPermissionDialog on a bare FragmentActivity, presses its primary button and
 * expects the dialog to be removed. It then waits for a notif_perm_viewed event among
 * FirebaseAnalytics's logged events.
 */
package app.flags

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.elvalia.collage_frame.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import eventsender.UserPropertyProvider
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The notification permission dialog reports that it was seen (through the event box, to the
 * Firebase Analytics stand-in) and closes on its button.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionDialogTest {

    @Test
    fun viewIsReportedAndButtonCloses() {
        val app = RuntimeEnvironment.getApplication()
        try {
            // Picasso's singleton can be set only once per process, so the IllegalStateException
            // thrown when an earlier test already set it is ignored.
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        // The event box gets one default provider and empty lists for the other arguments. Events
        // sent through it are what should reach the analytics log checked below.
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

        val dialog = NotificationPermissionDialog()
        dialog.show(activity.supportFragmentManager, "notif")
        // Idling runs the show transaction so the dialog's view exists for requireView.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<android.view.View>(R.id.btnPrimary)!!.performClick()
        // A second idle runs the work the click queued, such as the dismissal.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)

        val analytics = FirebaseAnalytics.getInstance(app)
        val end = System.currentTimeMillis() + 10_000
        // The event reaches the log asynchronously, so this polls every 20 ms for up to 10
        // seconds. Each logged entry is a pair whose first part is the event name.
        while (analytics.loggedEvents.none { it.first == "notif_perm_viewed" } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertTrue(analytics.loggedEvents.any { it.first == "notif_perm_viewed" })
    }
}
