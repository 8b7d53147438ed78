/*
 * Holds one font market group, read from JSON by Gson through the serialized names and passed
 * between Android components as a Parcelable. Gson skips fontItemList because it is transient, so
 * that list is filled separately, but the parcel still carries it. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.elvalia.fontslib.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MarketItem(
    @SerializedName("marketGroupId") val marketGroupId: String,
    @SerializedName("marketGroupName") val marketGroupName: String,
    @SerializedName("marketAvailableType") val marketAvailableType: AvailableType,
    @SerializedName("marketGroupPreviewImage") val marketGroupPreviewImage: String,
    @SerializedName("marketDetailCoverImage") val marketDetailCoverImage: String,
    @SerializedName("marketDetailImages") val marketDetailImages: List<String>,
    @SerializedName("marketGroupItemIds") val marketGroupItemIds: List<String>,
    @Transient var fontItemList: List<FontItem>,
) : Parcelable {
    /**
     * Reads each value in the same order writeToParcel writes it; the !! throws if any string or
     * list comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        AvailableType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        mutableListOf<FontItem>().apply {
            // Font items are written inline by writeToParcel, without a class name header.
            repeat(parcel.readInt()) {
                add(FontItem.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marketGroupId)
        parcel.writeString(marketGroupName)
        parcel.writeString(
            marketAvailableType.name.toString()
        )
        parcel.writeString(marketGroupPreviewImage)
        parcel.writeString(marketDetailCoverImage)
        parcel.writeStringList(marketDetailImages)
        parcel.writeStringList(marketGroupItemIds)
        // The size goes first so the constructor knows how many items follow, e.g. 2 and then the
        // fields of two items.
        parcel.writeInt(fontItemList.size)
        fontItemList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarketItem> {
        override fun createFromParcel(parcel: Parcel): MarketItem {
            return MarketItem(parcel)
        }

        override fun newArray(size: Int): Array<MarketItem?> {
            return arrayOfNulls(size)
        }
    }

}
