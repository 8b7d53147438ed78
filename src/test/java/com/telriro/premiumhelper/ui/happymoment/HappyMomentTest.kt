/*
 * Checks HappyMoment's capping with a one-hour interval. Before each show call the test writes the
 * last-shown timestamp into Preferences, and afterwards it reads it back. Inside the interval the
 * stored time is left unchanged; past the interval, show stores a newer time. The callback runs on
 * both calls.
 */
package com.telriro.premiumhelper.ui.happymoment

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.telriro.premiumhelper.Preferences
import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A happy moment asks for a review once per capping interval; inside it only the callback runs. */
@RunWith(RobolectricTestRunner::class)
class HappyMomentTest {

    @Test
    fun asksOncePerCappingInterval() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // 3600 seconds: ten seconds ago (10_000 ms) is inside the interval, and two hours ago
        // (7_200_000 ms = 7200 s) is outside it.
        val config = PremiumHelperConfiguration.Builder(activity).setValue("happy_moment_capping_seconds", 3600L).build()
        val preferences = Preferences(activity)
        val happyMoment = HappyMoment(Configuration(config), preferences)
        var callbacks = 0
        val tenSecondsAgo = System.currentTimeMillis() - 10_000L
        val twoHoursAgo = System.currentTimeMillis() - 7_200_000L

        preferences.putLong(HappyMoment.CAPPING_TIMESTAMP, tenSecondsAgo)
        happyMoment.show(activity) { callbacks++ }
        // Runs whatever show posted to the main looper before the timestamp is read back.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(tenSecondsAgo, preferences.sharedPreferences.getLong(HappyMoment.CAPPING_TIMESTAMP, 0L))

        preferences.putLong(HappyMoment.CAPPING_TIMESTAMP, twoHoursAgo)
        happyMoment.show(activity) { callbacks++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(preferences.sharedPreferences.getLong(HappyMoment.CAPPING_TIMESTAMP, 0L) > twoHoursAgo)
        assertEquals(2, callbacks)
    }
}
