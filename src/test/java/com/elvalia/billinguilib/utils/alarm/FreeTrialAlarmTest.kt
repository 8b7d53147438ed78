/*
 * Drives FreeTrialAlarmManager and FreeTrialAlarmReceiver against Robolectric's alarm and
 * notification shadows. The alarm is not yet scheduled when setAppBecomePro(3) returns, so the
 * test polls the shadow before reading the alarm's time. The receiver is then fired by hand twice,
 * before and after setNoEncryptFlag, and the notification count is read each time.
 */
package com.elvalia.billinguilib.utils.alarm

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.node.z_2
import eventsender.UserPropertyProvider
import java.util.Calendar
import java.util.concurrent.TimeUnit
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A started free trial schedules its reminder for the trial's last day; when the alarm fires the
 * reminder shows only to a user who is still pro.
 */
@RunWith(RobolectricTestRunner::class)
class FreeTrialAlarmTest {

    @Test
    fun reminderOnTheTrialsLastDayShownOnlyToPro() {
        val app = RuntimeEnvironment.getApplication()
        // EventBox is initialised before the alarm code runs, with one default EventProvider,
        // empty lists and zero-based user property and session providers.
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // The start time is taken before scheduling, so the measured delay includes any time that
        // scheduling takes.
        val start = Calendar.getInstance().timeInMillis

        FreeTrialAlarmManager(app).setAppBecomePro(3)
        // Waits up to 10 seconds, in 20 ms steps, for the first alarm to appear in the shadow.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (alarms.scheduledAlarms.isEmpty() && System.nanoTime() < deadline) {
            Thread.sleep(20)
        }
        val delay = alarms.peekNextScheduledAlarm()!!.triggerAtTime - start
        // A 3-day trial puts the reminder on its last day, 2 days after the start: 2 × 86,400,000
        // = 172,800,000 ms, accepted within one minute either way.
        assertTrue(Math.abs(delay - TimeUnit.DAYS.toMillis(2)) < TimeUnit.MINUTES.toMillis(1))

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The receiver is fired with an empty Intent; before the flag is set, it posts nothing.
        FreeTrialAlarmReceiver().onReceive(app, Intent())
        assertEquals(0, notifications.size())

        // After setNoEncryptFlag(app, true), the same receiver call must post one notification;
        // the finally block resets the flag for later tests.
        z_2.setNoEncryptFlag(app, true)
        try {
            FreeTrialAlarmReceiver().onReceive(app, Intent())
            assertEquals(1, notifications.size())
        } finally {
            z_2.setNoEncryptFlag(app, false)
        }
    }
}
