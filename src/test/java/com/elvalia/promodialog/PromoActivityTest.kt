/*
 * Starts PromoActivity from an intent carrying a FullScreenModel and a show count, then checks
 * what its two buttons do. The action button opens the model's action URL with a referrer suffix,
 * finishes the activity, stores the ad id among clicked promos and logs two events. The close
 * button only finishes and logs one event. Events are read from FirebaseAnalytics after the
 * controller is destroyed, and they are cleared in setUp so each test sees only its own.
 */
package com.elvalia.promodialog

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.elvalia.collage_frame.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The full-screen promo: shown from its model, a tap opens the promoted link and is reported. */
@RunWith(RobolectricTestRunner::class)
class PromoActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        try {
            // setSingletonInstance throws once a singleton exists, so an instance left by an
            // earlier test is kept.
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
    }

    private fun intent(): Intent {
        // A model with ad id 42, an action URL ending in an empty referrer parameter, and texts in
        // two languages. The header check below expects the English set under the test's default
        // locale.
        val model = FullScreenModel().apply {
            adId = "42"
            packageName = "com.example.promoted"
            actionUrl = "https://play.example/details?id=com.example.promoted&referrer="
            texts.add(FullScreenText("en", "Header", "Sub", "Message", "Get it", null))
            texts.add(FullScreenText("de", "Kopf", "Unter", "Nachricht", "Holen", null))
        }
        // The model goes in as the fs_model parcelable and show_count as 3; the logged event must
        // carry that 3 back.
        return Intent(app, PromoActivity::class.java)
            .putExtras(Bundle().apply { putParcelable("fs_model", model); putInt("show_count", 3) })
    }

    @Test
    fun actionTapOpensPromotedLinkAndReportsTheTap() {
        val controller = Robolectric.buildActivity(PromoActivity::class.java, intent()).setup()
        val activity = controller.get()
        assertEquals("Header", activity.findViewById<TextView>(R.id.fs_promo_header).text.toString())

        activity.findViewById<android.view.View>(R.id.fs_button_action).performClick()

        // nextStartedActivity is the intent that the action tap started.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The referrer gets the app's package name, an underscore and the ad id appended:
        // "referrer=" plus packageName plus "_42".
        assertEquals(
            "https://play.example/details?id=com.example.promoted&referrer=${app.packageName}_42",
            opened.data.toString()
        )
        assertTrue(activity.isFinishing)
        // The tapped ad id is kept in the default shared preferences as a string set.
        assertEquals(
            setOf("42"),
            PreferenceManager.getDefaultSharedPreferences(app).getStringSet("fs_clicked_promos", null)
        )
        // Events are read only after destroy, so any logged while the activity closes are counted
        // too.
        controller.destroy()
        val events = FirebaseAnalytics.getInstance(app).loggedEvents
        // Order matters here: fs_promo comes first with the tap flag and show count, then
        // fs_promo_tapped.
        assertEquals(listOf("fs_promo", "fs_promo_tapped"), events.map { it.first })
        assertEquals(true, events[0].second!!.getBoolean("promo_tapped"))
        assertEquals(3, events[0].second!!.getInt("show_count"))
    }

    @Test
    fun closeFinishesWithoutTap() {
        val controller = Robolectric.buildActivity(PromoActivity::class.java, intent()).setup()
        // Close is tapped with no action tap first, so only fs_promo is logged, and its
        // promo_tapped is false.
        controller.get().findViewById<android.view.View>(R.id.fs_promo_close_button).performClick()
        assertTrue(controller.get().isFinishing)
        controller.destroy()
        val events = FirebaseAnalytics.getInstance(app).loggedEvents
        assertEquals(listOf("fs_promo"), events.map { it.first })
        assertEquals(false, events[0].second!!.getBoolean("promo_tapped"))
    }
}
