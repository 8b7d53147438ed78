/*
 * Groups one optional background result with a mutable list of foreground results.
 */
package poster.bitmap

data class BitmapLoadResult(
    val backgroundBitmapLoadResult: BackgroundBitmapLoadResult?,
    val foregroundBitmapLoadResultList: MutableList<ForegroundBitmapLoadResult>
)
