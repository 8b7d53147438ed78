/*
 * Tab descriptors, each holding a string resource id for its title. Both subclasses are parcelled
 * by hand: writeToParcel writes only the title int, and CREATOR calls the Parcel constructor,
 * which reads that one int back. Read and write must stay in step if fields are added.
 */
package net.elvalia.marketlibrary.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

sealed class MarketTabItem(@StringRes open val title: Int) :
    Parcelable {

    data class FontMarketTabItem(@StringRes override val title: Int) :
        MarketTabItem(title) {

        /**
         * Reads back the single int that writeToParcel writes.
         */
        constructor(parcel: Parcel) : this(parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds this static CREATOR field to rebuild a FontMarketTabItem, for example when
         * a MarketFragmentViewState holding it is restored.
         */
        companion object CREATOR : Parcelable.Creator<FontMarketTabItem> {
            override fun createFromParcel(parcel: Parcel): FontMarketTabItem {
                return FontMarketTabItem(parcel)
            }

            override fun newArray(size: Int): Array<FontMarketTabItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class StickerMarketTabItem(@StringRes override val title: Int) :
        MarketTabItem(title) {

        constructor(parcel: Parcel) : this(parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<StickerMarketTabItem> {
            override fun createFromParcel(parcel: Parcel): StickerMarketTabItem {
                return StickerMarketTabItem(parcel)
            }

            override fun newArray(size: Int): Array<StickerMarketTabItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
