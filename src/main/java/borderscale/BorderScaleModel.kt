package borderscale

/**
 * A change of the fit screen's border slider: the shown translate (-100..100) and the scale step
 * relative to the previous position (1 + change / 1000).
 */
data class BorderScaleModel(val translate: Int, val scale: Float)
