package background

/**
 * A loaded background, ready to draw.
 */
class BackgroundData(val background: Background?)
