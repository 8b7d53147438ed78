/*
 * Stores the time of the last review check in private SharedPreferences and, from it and
 * ReviewRequestData, decides whether a new review request is due.
 */
package com.elvalia.reviewlib

import android.content.Context
import android.content.SharedPreferences
import reviewdata.ReviewRequestData

class TimeManager(context: Context) {

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            Key.REVIEW_LIB_SHARED_KEY,
            Context.MODE_PRIVATE
        )
    }

    /**
     * One editor is reused for every save, and apply writes asynchronously.
     */
    private val editor: SharedPreferences.Editor by lazy {
        sharedPreferences.edit()
    }

    fun shouldRequestReview(reviewRequestData: ReviewRequestData): Boolean {

        val lastCheckTime = sharedPreferences.getLong(
            Key.LAST_CHECK_TIME,
            0L
        )
        // Nothing saved yet: when the first request is delayed, the interval starts now.
        if (lastCheckTime == 0L && reviewRequestData.shouldDelayFirstRequest()) {
            saveCheckTime()
            return false
        }
        val currentTime = System.currentTimeMillis()
        // A request is due only strictly after the interval: with a 1000 ms interval and a check
        // at 5000, it is due from 6001. With nothing saved and no delay, lastCheckTime is 0, so
        // the first request is due at once.
        return lastCheckTime + reviewRequestData.getRequestIntervalMillis() < currentTime
    }

    fun saveCheckTime() {
        editor.putLong(
            Key.LAST_CHECK_TIME,
            System.currentTimeMillis()
        )
        editor.apply()
    }

    companion object Key {
        private const val REVIEW_LIB_SHARED_KEY = "REVIEW_LIB_SHARED"
        private const val LAST_CHECK_TIME = "last_time_checked"
    }
}
