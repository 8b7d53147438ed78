/*
 * Holds one sticker market group entry parsed from JSON by Gson and lets it be passed between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order, with the category nested as its own Parcelable.
 */
package com.elvalia.stickerlibdata.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.google.gson.annotations.SerializedName

/**
 * The availableType property is read from the JSON key fontAvailableType, not from a key named
 * after the property.
 */
data class RemoteStickerMarketItem(

    @SerializedName("marketGroupId")
    val marketGroupId: String,

    @SerializedName("marketGroupPreviewImage")
    val marketGroupPreviewImage: String,

    @SerializedName("marketDetailCoverImage")
    val marketDetailCoverImage: String,

    @SerializedName("fontAvailableType")
    val availableType: AvailableType,

    @SerializedName("stickerCategory")
    val remoteStickerCategory: RemoteStickerCategory

) : Parcelable {

    /**
     * Fields are written in constructor order; createFromParcel reads them back in this exact
     * order, so reordering either side breaks unparceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marketGroupId)
        parcel.writeString(marketGroupPreviewImage)
        parcel.writeString(marketDetailCoverImage)
        // The enum travels as its constant name and is restored with valueOf, so a renamed or
        // removed constant makes unparceling throw IllegalArgumentException.
        parcel.writeString(availableType.name)
        parcel.writeParcelable(remoteStickerCategory, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RemoteStickerMarketItem> {
        override fun createFromParcel(parcel: Parcel): RemoteStickerMarketItem {
            // Each !! throws NullPointerException if the parcel holds null where a value is
            // required.
            return RemoteStickerMarketItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                AvailableType.valueOf(parcel.readString()!!),
                parcel.readParcelable(RemoteStickerMarketItem::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<RemoteStickerMarketItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteStickerMarketItem> = Creator()
    }
}
