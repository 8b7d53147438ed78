/*
 * Adds SettingsFragment to a bare FragmentActivity and drives it by clicks. Analytics are captured
 * by swapping EventBox's sender for one that records event names. The version text fills in
 * asynchronously, so the test polls until it appears before checking which items show. Each item
 * is then clicked with the capture list cleared first, so every click must emit exactly its own
 * event. The earlier sender is put back in finally because EventBox is shared by the whole
 * process.
 */
package com.elvalia.homepagelib.settings

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elvalia.homepagelib.R
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings screen (in a plain FragmentActivity: no file adds it) for an unpaid user: its items
 * show (remove ads offered, consent hidden as the consent library answers "not required", the
 * plain support label, the version), each item reports its click, the home page row forwards to the
 * switch, and back closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @Test
    fun itemsShowForAnUnpaidUserReportTheirClicksAndBackCloses() {
        val sent = ArrayList<String>()
        val previousSender = EventBox.eventSender
        // Only each event's name is kept, so the events' parameters go unchecked.
        EventBox.eventSender = object : EventSender {
            override fun send(eventRequest: EventRequest) {
                sent.add(eventRequest.eventName)
            }
        }
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = SettingsFragment()
            // Adding to the back stack gives the back button a transaction to pop, which is what
            // makes the fragment detach at the end.
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment).addToBackStack(null).commit()
            // The version view is looked up on each call, since the fragment's view does not exist
            // until the transaction has run.
            val version = { fragment.requireView().findViewById<TextView>(R.id.text_view_app_version) }
            val end = System.currentTimeMillis() + 10_000
            shadowOf(Looper.getMainLooper()).idle()
            // Polls for up to 10 s of wall time, idling the looper between short sleeps, until the
            // version text is non-empty.
            while (version().text.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            val view = fragment.requireView()
            fun item(id: Int) = view.findViewById<View>(id)

            assertEquals("3.0.4", version().text.toString())
            assertEquals(View.VISIBLE, item(R.id.layout_settings_item_remove_ad).visibility)
            assertEquals(View.GONE, item(R.id.layout_settings_item_consent).visibility)
            assertEquals(
                activity.getString(R.string.contact_support_title),
                view.findViewById<TextView>(R.id.tv_contact_us_text).text.toString()
            )

            // Each clickable item is paired with the single event it must send; the home page row
            // is expected to send HOME_PAGE_CHANGED.
            val items = listOf(
                R.id.layout_settings_item_remove_ad to EventLogger.REMOVE_AD_CLICKED,
                R.id.layout_settings_item_home_page_type to EventLogger.HOME_PAGE_CHANGED,
                R.id.layout_settings_item_share to EventLogger.SHARE_CLICKED,
                R.id.layout_settings_item_contact_us to EventLogger.CONTACT_US_CLICKED,
                R.id.layout_settings_item_rate_review to EventLogger.RATE_US_CLICKED,
                R.id.layout_settings_item_terms_of_use to EventLogger.TERMS_CLICKED,
                R.id.layout_settings_item_privacy_policy to EventLogger.PRIVACY_CLICKED,
                R.id.layout_settings_item_manage_subscription to EventLogger.MANAGE_SUBSCRIPTION_FROM_OFFER_CLICKED
            )
            for ((id, event) in items) {
                // Every item must be visible, since a click on a hidden view would still run its
                // listener.
                assertEquals(View.VISIBLE, item(id).visibility)
                // Clearing before each click makes the equality prove that the click sent exactly
                // one event, its own.
                sent.clear()
                item(id).performClick()
                assertEquals(listOf(event), sent)
            }

            sent.clear()
            item(R.id.image_view_back).performClick()
            // Idling lets the back-stack pop run, after which the close event must be the only one
            // sent and the fragment must be detached.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("settings_closed"), sent)
            assertFalse(fragment.isAdded)
        } finally {
            EventBox.eventSender = previousSender
        }
    }
}
