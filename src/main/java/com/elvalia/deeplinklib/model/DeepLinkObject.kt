/*
 * Pairs a DeepLinkType with a string parameter map and makes the pair Parcelable. writeToParcel
 * writes the type's constant name, then the entry count, then alternating keys and values.
 * createFromParcel must read them back in exactly that order. equals and hashCode compare by
 * content.
 */
package com.elvalia.deeplinklib.model

import android.os.Parcel
import android.os.Parcelable

class DeepLinkObject(
    @JvmField val deepLinkType: DeepLinkType,
    @JvmField val deepLinkMap: HashMap<String, String>,
) : Parcelable {

    class DeepLinkObjectCreator : Parcelable.Creator<DeepLinkObject> {
        override fun createFromParcel(parcel: Parcel): DeepLinkObject {

            // valueOf throws IllegalArgumentException if the stored name is no longer a constant,
            // so renaming an entry breaks reading parcels written earlier; reordering entries is
            // harmless because the ordinal is not stored.
            val deepLinkType = DeepLinkType.valueOf(parcel.readString()!!)

            val size = parcel.readInt()
            val deepLinkMap = HashMap<String, String>(size)

            for (i in 0 until size) {
                val key = parcel.readString()
                val value = parcel.readString()
                // A null key or value fails here with a NullPointerException.
                deepLinkMap[key!!] = value!!
            }

            return DeepLinkObject(deepLinkType, deepLinkMap)
        }

        override fun newArray(size: Int): Array<DeepLinkObject?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deepLinkType.name)

        dest.writeInt(deepLinkMap.size)
        for ((key, value) in deepLinkMap) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLinkObject) return false

        if (deepLinkType != other.deepLinkType) return false
        if (deepLinkMap != other.deepLinkMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deepLinkType.hashCode()
        result = 31 * result + deepLinkMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeepLinkObject(deepLinkType=$deepLinkType, deepLinkMap=$deepLinkMap)"
    }

    companion object {
        @JvmField
        val CREATOR = DeepLinkObjectCreator()
    }
}
