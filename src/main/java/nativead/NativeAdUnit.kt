package nativead

/**
 * One native ad unit of the waterfall: its ad unit id (a string resource) and its price floor.
 */
data class NativeAdUnit(val adUnitId: Int, val floor: Float)
