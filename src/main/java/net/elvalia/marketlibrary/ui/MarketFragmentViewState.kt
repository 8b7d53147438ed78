/*
 * Parcelable screen state that holds the market's list of tabs.
 */
package net.elvalia.marketlibrary.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MarketFragmentViewState(
    val marketTabItemList: ArrayList<MarketTabItem> = arrayListOf()
) :
    Parcelable
