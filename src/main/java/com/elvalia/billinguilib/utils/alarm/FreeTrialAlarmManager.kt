/*
 * Schedules a one-shot wake-up alarm that broadcasts to FreeTrialAlarmReceiver a number of days
 * ahead, using the offset returned by TrialDayCalculator.reminderDay for the trial length.
 * setAppBecomePro starts the work on an IO coroutine and cancels any earlier job first.
 * scheduleAlarm then gets the AlarmManager, builds the broadcast PendingIntent and sets the alarm.
 */
package com.elvalia.billinguilib.utils.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import fe.TrialDayCalculator
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class FreeTrialAlarmManager(private val appContext: Context) {

    private var job: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun scheduleAlarm(freeTrialDayCount: Int) {
        val alarmManager =
            appContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return

        val intent = Intent(appContext, FreeTrialAlarmReceiver::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent, and
        // AlarmManager replaces an alarm already set for it, so only the latest schedule stays
        // pending.
        val pendingIntent =
            PendingIntent.getBroadcast(
                appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

        // The calendar starts at the current time and only the day moves, so 10:00 now with an
        // offset of 5 fires at 10:00 five days later.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, TrialDayCalculator.reminderDay(freeTrialDayCount))
        alarmManager.set(
            AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent
        )
    }

    fun setAppBecomePro(freeTrialDayCount: Int?) {
        // A null count schedules nothing and leaves any running job alone.
        if (freeTrialDayCount != null) {
            job?.cancel()
            job = scope.launch {
                scheduleAlarm(freeTrialDayCount)
                job?.cancel()
            }
        }
    }
}
