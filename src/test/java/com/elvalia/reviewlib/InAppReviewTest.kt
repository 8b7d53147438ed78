/*
 * Exercises InAppReview's interval rule with a one-day interval, collecting each ReviewResult from
 * its listener. A first request without the delay flag completes, and a second request within the
 * interval returns early. A first request with the delay flag set also returns early, starting the
 * interval instead of reviewing. The main looper is idled after each request so its result is
 * delivered before the next call.
 */
package com.elvalia.reviewlib

import android.app.Activity
import android.os.Looper
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reviewdata.ReviewRequestData

@RunWith(RobolectricTestRunner::class)
class InAppReviewTest {

    @Test
    fun reviewCompletesOnceThenWaitsForTheInterval() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<ReviewResult>()
        val review = InAppReview(activity)
        review.setOnReviewResultListener { results.add(it) }
        val data = ReviewRequestData(TimeUnit.DAYS.toMillis(1), false)

        review.requestReview(data)
        shadowOf(Looper.getMainLooper()).idle()
        review.requestReview(data)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(ReviewResult.COMPLETE, ReviewResult.EARLY_RETURN), results)
    }

    @Test
    fun delayedFirstRequestOnlyStartsTheInterval() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<ReviewResult>()
        val review = InAppReview(activity)
        review.setOnReviewResultListener { results.add(it) }

        review.requestReview(ReviewRequestData(TimeUnit.DAYS.toMillis(1), true))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(ReviewResult.EARLY_RETURN), results)
    }
}
