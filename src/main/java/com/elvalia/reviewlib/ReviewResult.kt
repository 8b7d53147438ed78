/*
 * Lists the three outcomes a review listener can receive.
 */
package com.elvalia.reviewlib

/**
 * What InAppReview.requestReview reports to its listener.
 */
enum class ReviewResult {
    EARLY_RETURN,
    COMPLETE,
    FAILURE
}
