/*
 * Holds the sticker detail model together with an optional download progress resource, and turns
 * the downloaded and total sticker counts into a whole percent.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import com.elvalia.stickerlibdata.repository.market.fetching.FetchingResult
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import app.result.Resource

data class StickerMarketDetailFragmentViewState(
    val marketDetailModel: MarketDetailModel.Sticker,
    val downloadFetchingData: Resource<FetchingResult>?
) {
    fun getDownloadPercent(): Int {
        val downloadedCollectionItemCount = downloadFetchingData?.data?.downloadedStickerCount ?: 0
        val totalCollectionItemCount = downloadFetchingData?.data?.totalStickerCount ?: 0
        // Missing data counts as zero, and both counts must be positive; 3 of 8 gives (0.375 *
        // 100).toInt() = 37, truncated rather than rounded.
        return if (totalCollectionItemCount > 0 && downloadedCollectionItemCount > 0) {
            (downloadedCollectionItemCount.toDouble() / totalCollectionItemCount.toDouble() * 100).toInt()
        } else {
            0
        }
    }
}
