// Stand-in for Google Play's ReviewInfo: the token that the review request hands to the review flow.
package com.google.android.play.core.review

class ReviewInfo
