/*
 * Holds one sticker market group together with its category data, and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in exactly that order, so the two must always change together. The
 * metadata list is written as a count followed by the elements, and readCollectionMetadataList
 * reads it back. getStickerCategoryEntity copies the category fields into a StickerCategoryEntity
 * and leaves the market-specific fields out.
 */
package com.elvalia.stickerlibdata.data.db.market

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity

/**
 * isDownloaded is the only var, so it is the one field that can change after construction.
 */
data class StickerMarketEntity(
    val marketGroupId: String,
    val marketGroupPreviewImage: String,
    val marketDetailCoverImage: String,
    val availableMarketType: String,
    val categoryId: String,
    val collectionMetadataList: List<CollectionMetadata>,
    val categoryName: String,
    val iconUrl: String,
    val categoryIndex: Int,
    val displayType: String,
    val spanCount: Int,
    val ABGroup: List<String> = ArrayList(),
    val availableAppTypes: List<String>,
    val collectionId: Int,
    var isDownloaded: Boolean = false
) : Parcelable {

    /**
     * Takes every field except isDownloaded and passes false for it, which is the same value as
     * the primary constructor's default.
     */
    constructor(
        marketGroupId: String,
        marketGroupPreviewImage: String,
        marketDetailCoverImage: String,
        availableMarketType: String,
        categoryId: String,
        collectionMetadataList: List<CollectionMetadata>,
        categoryName: String,
        iconUrl: String,
        categoryIndex: Int,
        displayType: String,
        spanCount: Int,
        ABGroup: List<String>,
        availableAppTypes: List<String>,
        collectionId: Int
    ) : this(
        marketGroupId,
        marketGroupPreviewImage,
        marketDetailCoverImage,
        availableMarketType,
        categoryId,
        collectionMetadataList,
        categoryName,
        iconUrl,
        categoryIndex,
        displayType,
        spanCount,
        ABGroup,
        availableAppTypes,
        collectionId,
        false
    )

    fun getAvailableType(): AvailableType {
        // valueOf throws IllegalArgumentException unless availableMarketType matches an
        // AvailableType constant name exactly, including case.
        return AvailableType.valueOf(availableMarketType)
    }

    /**
     * Reads in the same order that writeToParcel writes. Each !! throws NullPointerException if a
     * null string or list was read, and any non-zero final int becomes true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        readCollectionMetadataList(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marketGroupId)
        parcel.writeString(marketGroupPreviewImage)
        parcel.writeString(marketDetailCoverImage)
        parcel.writeString(availableMarketType)
        parcel.writeString(categoryId)
        // Written as a count followed by each element as a parcelable
        parcel.writeInt(collectionMetadataList.size)
        for (collectionMetadata in collectionMetadataList) {
            parcel.writeParcelable(collectionMetadata, flags)
        }
        parcel.writeString(categoryName)
        parcel.writeString(iconUrl)
        parcel.writeInt(categoryIndex)
        parcel.writeString(displayType)
        parcel.writeInt(spanCount)
        // writeStringList writes a length and then the strings, and createStringArrayList in the
        // Parcel constructor rebuilds the list from that.
        parcel.writeStringList(ABGroup)
        parcel.writeStringList(availableAppTypes)
        parcel.writeInt(collectionId)
        // Stored as 1 or 0 because Parcel is written here with ints, and the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (isDownloaded) 1 else 0)
    }

    /**
     * Returning 0 declares that the parcel contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun getStickerCategoryEntity(): StickerCategoryEntity {
        return StickerCategoryEntity(
            categoryId,
            collectionMetadataList,
            categoryName,
            iconUrl,
            categoryIndex,
            displayType,
            spanCount,
            ABGroup,
            availableAppTypes
        )
    }

    class Creator : Parcelable.Creator<StickerMarketEntity> {
        override fun createFromParcel(parcel: Parcel): StickerMarketEntity {
            return StickerMarketEntity(parcel)
        }

        override fun newArray(size: Int): Array<StickerMarketEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerMarketEntity> = Creator()

        /**
         * Reads the count, then that many elements; for example, a count of 2 leads to two
         * readParcelable calls. The cast to non-null elements is not checked at runtime.
         */
        private fun readCollectionMetadataList(parcel: Parcel): List<CollectionMetadata> {
            val size = parcel.readInt()
            val list = ArrayList<CollectionMetadata?>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable(StickerMarketEntity::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return list as List<CollectionMetadata>
        }
    }
}
