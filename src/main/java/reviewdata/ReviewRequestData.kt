/*
 * Holds two immutable settings behind getters. Nothing checks the interval, so a zero or negative
 * value is passed on unchanged.
 */
package reviewdata

/**
 * How often InAppReview may ask for a review, and whether the first ask waits one interval.
 */
class ReviewRequestData(
    private val requestIntervalMillis: Long,
    private val delayFirstRequest: Boolean
) {
    fun getRequestIntervalMillis(): Long = requestIntervalMillis

    fun shouldDelayFirstRequest(): Boolean = delayFirstRequest
}
