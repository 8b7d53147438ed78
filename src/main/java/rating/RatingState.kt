package rating

/**
 * The reward rate dialog's state: the zero-based star chosen (-1 for none) and whether the stars
 * can be rated yet (false until the claim step is pressed).
 */
data class RatingState(val rating: Int, val isRateClickable: Boolean)
