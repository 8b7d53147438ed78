/*
 * Carries the market types for the market fragment through a Bundle. It writes the count and then
 * each enum name, so that createFromParcel can read them back in the same order.
 */
package net.elvalia.marketlibrary.ui

import android.os.Parcel
import android.os.Parcelable

data class MarketFragmentConfiguration(val marketTypes: List<MarketType>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(marketTypes.size)
        marketTypes.forEach {
            dest.writeString(it.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<MarketFragmentConfiguration> {
        override fun createFromParcel(parcel: Parcel): MarketFragmentConfiguration {
            val marketTypeSize = parcel.readInt()
            val marketTypeList = ArrayList<MarketType>(marketTypeSize)
            repeat(marketTypeSize) {
                // Reads must follow writeToParcel's order. A name missing from MarketType makes
                // valueOf throw, and a null string fails the !! check.
                marketTypeList += MarketType.valueOf(parcel.readString()!!)
            }
            return MarketFragmentConfiguration(marketTypeList)
        }

        override fun newArray(size: Int): Array<MarketFragmentConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
