/*
 * A sticker category from the remote API that implements StickerCategory and adds display
 * settings: icon URL, display type, span count, A/B groups and app types. It is Parcelable, and
 * the constructor reads the values back in exactly the order writeToParcel writes them, so both
 * must change together.
 */
package com.elvalia.stickerlibdata.data.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

data class RemoteStickerCategory(
    override val categoryId: String,

    override val collectionMetadataList: List<CollectionMetadata>,

    override val categoryIndex: Int,

    override val categoryName: String,

    val iconUrl: String,

    val displayType: String,

    val spanCount: Int,

    val ABGroup: List<String>?,

    val availableAppTypes: List<String>?
) : StickerCategory, Parcelable {
    /**
     * The read order must match writeToParcel field by field. Null strings become empty strings
     * and a missing metadata list becomes an empty list. ABGroup and availableAppTypes can stay
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createTypedArrayList(CollectionMetadata.CREATOR) ?: arrayListOf(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        // Written as a typed list so the constructor can rebuild it with createTypedArrayList and
        // CollectionMetadata.CREATOR.
        parcel.writeTypedList(collectionMetadataList)
        parcel.writeInt(categoryIndex)
        parcel.writeString(categoryName)
        parcel.writeString(iconUrl)
        parcel.writeString(displayType)
        parcel.writeInt(spanCount)
        // Nullable lists are written as they are, and createStringArrayList reads them back,
        // keeping null distinct from empty.
        parcel.writeStringList(ABGroup)
        parcel.writeStringList(availableAppTypes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteStickerCategory> {
        override fun createFromParcel(parcel: Parcel): RemoteStickerCategory {
            return RemoteStickerCategory(parcel)
        }

        override fun newArray(size: Int): Array<RemoteStickerCategory?> {
            return arrayOfNulls(size)
        }
    }
}
