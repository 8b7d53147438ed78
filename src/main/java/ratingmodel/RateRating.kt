package ratingmodel

/**
 * The rate dialog's chosen star, zero-based (0 one star .. 4 five stars); -1 means none chosen.
 */
data class RateRating(val value: Int)
