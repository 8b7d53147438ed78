package view.size

/**
 * A size made of a width and a height dimension.
 */
data class Size(val width: Dimension, val height: Dimension) {

    /**
     * ORIGINAL leaves both dimensions undefined rather than zero.
     */
    companion object {
        /** Both dimensions undefined. */
        @JvmField val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
