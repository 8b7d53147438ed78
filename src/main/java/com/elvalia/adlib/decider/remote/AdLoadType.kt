/*
 * Maps the load type to and from the int stored for it; the negative values record why no type was
 * decided.
 */
package com.elvalia.adlib.decider.remote

/**
 * How ads are requested: one bidding unit, or a waterfall of floor-priced units. Cached by its
 * [toValue] (1 bidding, 2 waterfall, as the remote database answers them).
 */
enum class AdLoadType(private val value: Int) {
    NOT_DECIDED(-1),
    NOT_DECIDED_SINCE_REMOTE_FAILED(-2),
    NOT_DECIDED_SINCE_REMOTE_RETURNS_WRONGLY(-3),
    BIDDING(1),
    WATERFALL(2);

    fun toValue(): Int = value

    companion object {
        /**
         * A stored 7 reads back as NOT_DECIDED, while -2 and -3 keep their own reasons.
         */
        fun fromValue(value: Int): AdLoadType = values().firstOrNull { it.value == value } ?: NOT_DECIDED
    }
}
