/*
 * Works out how one font market row's action button and badge look, from a market item and the
 * latest download result for it. Each getter checks the download result first. A Partial result
 * always gives the use look, and in getButtonText Success and Error also get their own labels.
 * Otherwise isAllFontsReady decides, and for items that are not ready the two promo checks and
 * then the item's available type choose the label or badge. multipleFontDownloadResponse is a var,
 * so the outputs of the same instance change once a caller assigns a new result.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import appstate.AppStateUtils
import appstate.isPromoActive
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

    fun getButtonBackground(context: Context): Drawable? {
        // Example: a Partial result gives the use background even when some fonts are still
        // missing, while an Error or null result falls through to the isAllFontsReady check.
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

    fun getButtonText(context: Context): String {
        return when (multipleFontDownloadResponse) {
            is FontDownloadResult.Success -> {
                context.getString(R.string.downloading).uppercase()
            }

            is FontDownloadResult.Partial -> {
                context.getString(R.string.use).uppercase()
            }

            is FontDownloadResult.Error -> {
                context.getString(R.string.try_process_again).uppercase()
            }

            else -> {
                // This branch runs when the result is null or matches none of the three cases
                // above. The ready check comes before both promo checks, so a ready item shows the
                // use label even while a promo is running.
                if (isAllFontsReady) {
                    context.getString(R.string.use).uppercase()
                } else if (AppStateUtils.isPromoActive(context)) {
                    context.getString(R.string.promo_free).uppercase()
                } else if (MarketRemoteConfig.isPromoEnabled()) {
                    context.getString(R.string.promo_free).uppercase()
                } else {
                    // The when has no else branch and is used as a value, so it must cover every
                    // AvailableType value. Adding a value to AvailableType makes this stop
                    // compiling until a branch is added.
                    when (marketItem.marketAvailableType) {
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

    fun getBadgeVisibility(context: Context): Int {
        return when (multipleFontDownloadResponse) {
            is FontDownloadResult.Partial -> {
                View.GONE
            }
            else -> {
                // A badge appears only for a REWARDED or PRO item that still has a missing font
                // and no promo from either source. For example, a PRO item with one non-MAIN font
                // that is not downloaded, and no promo, gets VISIBLE.
                if (isAllFontsReady || AppStateUtils.isPromoActive(context) || MarketRemoteConfig.isPromoEnabled()) {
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
            // An empty font list leaves this flag true, so an item with no fonts counts as ready
            // and shows the use look.
            var allFontsReady = true

            val fontList = marketItem.fontItemList
            for (font in fontList) {
                // The loop stops at the first font that fails the rule, because one such font is
                // enough to make the whole item not ready.
                if (!font.isDownloaded && font.displayListType != DisplayListType.MAIN) {
                    allFontsReady = false
                    break
                }
            }

            return allFontsReady
        }
}
