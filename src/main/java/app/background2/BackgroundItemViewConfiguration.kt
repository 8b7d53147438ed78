package app.background2

/**
 * How the segmentation tool's background items are drawn; the list uses one default for all items.
 */
class BackgroundItemViewConfiguration
