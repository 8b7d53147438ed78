/*
 * Turns a market entity and its optional download result into the values the sticker item layout
 * binds to. Download status comes first: SUCCESS gives the use style, LOADING swaps the download
 * button for a progress view, and ERROR offers a retry text. Without a status, the button is
 * decided in turn by the entity's downloaded flag, the promo state from the app and from remote
 * config, and the entity's availability type. downloadFetchingData is mutable so the view model
 * can update one item's download in place.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import app.result.Resource
import androidx.core.content.ContextCompat
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.repository.market.fetching.FetchingResult
import appstate.AppStateUtils
import appstate.isPromoActive
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.ui.MarketRemoteConfig

data class StickersMarketItemViewState(
    val marketItem: StickerMarketEntity,
    var downloadFetchingData: Resource<FetchingResult>?
) {
    fun getPreviewImage() = marketItem.marketGroupPreviewImage

    fun getCategoryName() = marketItem.categoryName

    /**
     * A successful download or an already downloaded entity gets the use background; every other
     * case, including LOADING and ERROR, gets the availability background.
     */
    fun getButtonBackground(context: Context): Drawable? {
        return if (downloadFetchingData?.status == Status.SUCCESS) {
            ContextCompat.getDrawable(context, R.drawable.bg_button_use)
        } else {
            if (isDownloaded()) {
                ContextCompat.getDrawable(context, R.drawable.bg_button_use)
            } else {
                ContextCompat.getDrawable(context, R.drawable.bg_button_available_type)
            }
        }

    }

    /**
     * Follows the same split as getButtonBackground: black text goes with the use background and
     * white text with every other case.
     */
    fun getButtonTextColor(context: Context): Int {
        return if (downloadFetchingData?.status == Status.SUCCESS) {
            ContextCompat.getColor(context, R.color.marketlib_black)
        } else {
            if (isDownloaded()) {
                ContextCompat.getColor(context, R.color.marketlib_black)
            } else {
                ContextCompat.getColor(context, R.color.marketlib_white)
            }
        }
    }

    /**
     * The checks run in order, and the first match hides the button. Example: an entity that is
     * not downloaded, with no active or remote promo and of PRO type, gives VISIBLE; the same
     * entity as FREE gives GONE.
     */
    fun getButtonVisibility(context: Context): Int {
        return if (downloadFetchingData?.status == Status.SUCCESS) {
            View.GONE
        } else {
            if (isDownloaded()) {
                View.GONE
            } else {
                when {
                    AppStateUtils.isPromoActive(context) -> {
                        View.GONE
                    }
                    MarketRemoteConfig.isPromoEnabled() -> {
                        View.GONE
                    }
                    else -> {
                        when (marketItem.getAvailableType()) {
                            AvailableType.FREE -> {
                                View.GONE
                            }
                            AvailableType.REWARDED -> {
                                View.VISIBLE
                            }
                            AvailableType.PRO -> {
                                View.VISIBLE
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Example: an ERROR result shows try_process_again, while a null status on a downloaded entity
     * shows use.
     */
    fun getButtonText(context: Context): String {
        return when (downloadFetchingData?.status) {
            Status.SUCCESS -> {
                context.getString(R.string.use).uppercase()
            }
            Status.LOADING -> {
                context.getString(R.string.downloading).uppercase()
            }
            Status.ERROR -> {
                context.getString(R.string.try_process_again).uppercase()
            }
            else -> {
                // Reached when none of the branches above match, such as with a null download
                // result; a downloaded entity takes precedence over the promo and availability
                // checks.
                when {
                    isDownloaded() -> {
                        context.getString(R.string.use).uppercase()
                    }
                    AppStateUtils.isPromoActive(context) -> {
                        context.getString(R.string.promo_free).uppercase()
                    }
                    MarketRemoteConfig.isPromoEnabled() -> {
                        context.getString(R.string.promo_free).uppercase()
                    }
                    else -> {
                        when (marketItem.getAvailableType()) {
                            AvailableType.FREE -> {
                                context.getString(R.string.promo_free).uppercase()
                            }
                            AvailableType.REWARDED -> {
                                context.getString(R.string.promo_free).uppercase()
                            }
                            AvailableType.PRO -> {
                                context.getString(R.string.promo_free).uppercase()
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * For any status, exactly one of this and getProgressVisibility is VISIBLE, with LOADING
     * showing the progress view.
     */
    fun getDownloadButtonVisibility(): Int {
        return if (downloadFetchingData?.status == Status.LOADING) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun getProgressVisibility(): Int {
        return if (downloadFetchingData?.status == Status.LOADING) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Also true when there is no download result at all.
     */
    fun isNotLoading() = downloadFetchingData?.status != Status.LOADING

    fun isDownloaded() = marketItem.isDownloaded

}
