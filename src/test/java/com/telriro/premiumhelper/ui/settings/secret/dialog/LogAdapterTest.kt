/*
 * Puts a RecyclerView with LogAdapter into a Robolectric activity, submits one log entry, lays the
 * list out by hand and clicks its row. One test checks that a click shows the entry's details and
 * a second click hides them; the other clicks a row whose list has already been cleared.
 */
package com.telriro.premiumhelper.ui.settings.secret.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telriro.premiumhelper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The debug log list: a row shows time and title; a tap opens or closes its details. */
@RunWith(RobolectricTestRunner::class)
class LogAdapterTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val list = RecyclerView(activity)
    private val adapter = LogAdapter()

    /** Shows the list with one entry, laid out. */
    private fun showOneEntry() {
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        adapter.submitList(
            listOf(LogEntry(0L, LogEntryType.values()[0], "Home", "Ad shown", "interstitial", null))
        )
        layout()
    }

    /**
     * RecyclerView creates and binds rows only during layout, so the list is measured and laid out
     * at 800 by 800 pixels; without this, getChildAt(0) returns null.
     */
    private fun layout() {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 800, 800)
    }

    @Test
    fun tapOnRowTogglesItsDetails() {
        showOneEntry()
        val row = list.getChildAt(0)
        val details = row.findViewById<TextView>(R.id.log_details)
        assertTrue(row.findViewById<TextView>(R.id.log_title).text.endsWith("] Ad shown"))
        assertEquals(View.GONE, details.visibility)

        row.performClick()
        layout()
        // Reads the row again after layout, because rebinding may put a different view at position
        // 0.
        val opened = list.getChildAt(0).findViewById<TextView>(R.id.log_details)
        assertEquals(View.VISIBLE, opened.visibility)
        // The details line shows the screen in brackets, followed by the entry's details text.
        assertEquals("[Screen: Home] interstitial", opened.text.toString())

        list.getChildAt(0).performClick()
        layout()
        assertEquals(View.GONE, list.getChildAt(0).findViewById<TextView>(R.id.log_details).visibility)
    }

    @Test
    fun tapOnRowAfterTheListIsClearedDoesNotCrash() {
        showOneEntry()
        val row = list.getChildAt(0)

        // The row is still on screen until the next layout, but its item is gone.
        adapter.submitList(null)
        row.performClick()
        assertEquals(0, adapter.itemCount)
    }
}
