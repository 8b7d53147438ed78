package net.elvalia.marketlibrary.ui.list.fonts

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import appstate.AppStateUtils
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.fontslib.model.DisplayListType
import com.elvalia.fontslib.model.MarketItem
import app.fonts.download.FontDownloadResult
import net.elvalia.marketlibrary.ui.MarketRemoteConfig
import res.R

data class FontsMarketItemViewState(
    val marketItem: MarketItem,
    var multipleFontDownloadResponse: FontDownloadResult?
) {

    val previewImage
        get() = marketItem.marketGroupPreviewImage

    /**
     * Partial is treated like a fully ready item, so the button takes the "use" look even though
     * some fonts are not yet downloaded.
     */
    fun getButtonBackground(context: Context): Drawable? {
        return when (multipleFontDownloadResponse) {
            is FontDownloadResult.Partial -> {
                ContextCompat.getDrawable(context, R.drawable.bg_button_use)
            }
            else -> {
                if (isAllFontsReady) {
                    ContextCompat.getDrawable(context, R.drawable.bg_button_use)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.bg_button_available_type)
                }
            }
        }
    }

    /**
     * Result states win over readiness. Success still reads "downloading", Partial reads "use",
     * Error asks to try again. Only a null or other result falls through to the readiness and
     * promo checks.
     */
    fun getButtonText(context: Context): String {
        return when (multipleFontDownloadResponse) {
            is FontDownloadResult.Success -> {
                context.getString(R.string.downloading).toUpperCase()
            }

            is FontDownloadResult.Partial -> {
                context.getString(R.string.use).toUpperCase()
            }

            is FontDownloadResult.Error -> {
                context.getString(R.string.try_process_again).toUpperCase()
            }

            else -> {
                if (isAllFontsReady) {
                    context.getString(R.string.use).toUpperCase()
                } else if (AppStateUtils.isPromoFree(context)) {
                    context.getString(R.string.promo_free).toUpperCase()
                } else if (MarketRemoteConfig.isRemotePromoFree()) {
                    context.getString(R.string.promo_free).toUpperCase()
                } else {
                    // Every available type currently yields the promo-free text. Keep this when
                    // exhaustive so that a new enum value fails to compile here.
                    when (marketItem.marketAvailableType) {
                        AvailableType.FREE -> {
                            context.getString(R.string.promo_free).toUpperCase()
                        }

                        AvailableType.REWARDED -> {
                            context.getString(R.string.promo_free).toUpperCase()
                        }

                        AvailableType.PRO -> {
                            context.getString(R.string.promo_free).toUpperCase()
                        }
                    }
                }
            }
        }
    }

    /**
     * This must stay in step with getButtonBackground. Black text goes on the "use" background,
     * and white text goes on the available-type background.
     */
    fun getButtonTextColor(context: Context): Int {
        return when (multipleFontDownloadResponse) {
            is FontDownloadResult.Partial -> {
                ContextCompat.getColor(context, R.color.marketlib_black)
            }
            else -> {
                if (isAllFontsReady) {
                    ContextCompat.getColor(context, R.color.marketlib_black)
                } else {
                    ContextCompat.getColor(context, R.color.marketlib_white)
                }
            }
        }
    }

    /**
     * The badge is hidden once fonts are usable, while either promo-free check holds, or for FREE
     * items. So it shows only for REWARDED or PRO items that are not yet ready.
     */
    fun getBadgeVisibility(context: Context): Int {
        return when (multipleFontDownloadResponse) {
            is FontDownloadResult.Partial -> {
                View.GONE
            }
            else -> {
                if (isAllFontsReady || AppStateUtils.isPromoFree(context) || MarketRemoteConfig.isRemotePromoFree()) {
                    View.GONE
                } else {
                    when (marketItem.marketAvailableType) {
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

    // A font counts as ready when it is downloaded or belongs to the main list.
    val isAllFontsReady: Boolean
        get() {
            var allFontsReady = true

            val fontList = marketItem.fontItemList
            for (font in fontList) {
                if (!font.isDownloaded && font.displayListType != DisplayListType.MAIN) {
                    allFontsReady = false
                    break
                }
            }

            return allFontsReady
        }
}
