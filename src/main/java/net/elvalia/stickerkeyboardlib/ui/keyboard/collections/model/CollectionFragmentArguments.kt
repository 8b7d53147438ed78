/*
 * Parcelable bundle of a category id, its collection metadata list, a display type string and a
 * span count, written and read by hand in one fixed field order.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

data class CollectionFragmentArguments(
    val categoryId: String,
    val collectionMetadataList: List<CollectionMetadata>,
    val displayType: String,
    val spanCount: Int
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string or list becomes
     * an empty value instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createTypedArrayList(CollectionMetadata.CREATOR) ?: arrayListOf(),
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeTypedList(collectionMetadataList)
        parcel.writeString(displayType)
        parcel.writeInt(spanCount)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes it the Parcelable.Creator that Android looks up when
     * rebuilding this class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CollectionFragmentArguments> {
        override fun createFromParcel(parcel: Parcel): CollectionFragmentArguments {
            return CollectionFragmentArguments(parcel)
        }

        override fun newArray(size: Int): Array<CollectionFragmentArguments?> {
            return arrayOfNulls(size)
        }
    }
}
