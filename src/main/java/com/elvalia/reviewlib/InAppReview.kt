/*
 * Runs the Google Play in-app review flow for an Activity, but only when TimeManager says the
 * request interval has passed. The result goes to the single listener set through
 * setOnReviewResultListener, which must be set before requestReview or the result is lost.
 */
package com.elvalia.reviewlib

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import reviewdata.ReviewRequestData

class InAppReview(private val activity: Activity) {

    private val reviewManager by lazy {
        ReviewManagerFactory.create(activity.applicationContext)
    }

    private val timeManager: com.elvalia.reviewlib.TimeManager by lazy {
        com.elvalia.reviewlib.TimeManager(
            activity
        )
    }

    private var reviewResultListener: ((ReviewResult) -> Unit)? = null

    fun requestReview(reviewRequestData: ReviewRequestData) {

        // When a request is not due yet, this reports EARLY_RETURN without contacting Play.
        if (!timeManager.shouldRequestReview(reviewRequestData)) {
            reviewResultListener?.invoke(ReviewResult.EARLY_RETURN)
            return
        }

        reviewManager.requestReviewFlow().apply {
            addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    // Only a successful request yields the ReviewInfo that launchReviewFlow needs.
                    reviewManager.launchReviewFlow(activity, request.result).apply {
                        addOnCompleteListener {
                            // Restarts the interval once the flow ends; the Play API does not
                            // report whether a review was actually left.
                            timeManager.saveCheckTime()
                            reviewResultListener?.invoke(
                                ReviewResult.COMPLETE
                            )
                        }
                        addOnFailureListener {
                            reviewResultListener?.invoke(
                                ReviewResult.FAILURE
                            )
                        }
                    }
                } else {
                    reviewResultListener?.invoke(
                        ReviewResult.FAILURE
                    )
                }
            }
            addOnFailureListener {
                reviewResultListener?.invoke(
                    ReviewResult.FAILURE
                )
            }
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnReviewResultListener(onReviewResultListener: (ReviewResult) -> Unit) {
        this.reviewResultListener = onReviewResultListener
    }
}
