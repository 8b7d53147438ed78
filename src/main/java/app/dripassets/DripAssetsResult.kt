/*
 * Pairs an optional drip bitmap result with an optional shadow image result.
 */
package app.dripassets

data class DripAssetsResult(
    val dripBitmapItem: BitmapResult?,
    val shadowBitmapItem: ImageResult?
)
