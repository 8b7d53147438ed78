/*
 * Holds one selected media item, or an empty slot, as a Parcelable value with field-wise equality.
 * writeToParcel and CREATOR must agree on field order: the id string, then the uri as a
 * parcelable, then an int flag for orientation. The orientation value itself follows only when the
 * flag is set.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class SelectedMediaItemViewState(
    val id: String,
    val uri: Uri,
    val orientation: Int?,
) : Parcelable {

    // An empty uri with orientation -99 marks an empty placeholder slot
    fun isPlaceholder() = uri == Uri.EMPTY && orientation == -99

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedMediaItemViewState) return false
        if (id != other.id) return false
        if (uri != other.uri) return false
        if (orientation != other.orientation) return false
        return true
    }

    /**
     * Combines id, uri and orientation with the usual 31 multiplier, using 0 for a null
     * orientation, so objects equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + (orientation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SelectedMediaItemViewState(id=$id, uri=$uri, orientation=$orientation)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeParcelable(this.uri, flags)
        // The flag tells the reader whether a value follows: orientation 90 writes 1 then 90,
        // while null writes only 0.
        if (this.orientation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.orientation)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedMediaItemViewState> =
            object : Parcelable.Creator<SelectedMediaItemViewState> {
                override fun createFromParcel(parcel: Parcel): SelectedMediaItemViewState {
                    // Kotlin evaluates arguments left to right, so reads follow the write order;
                    // the second readInt runs only when the flag is non-zero, and the !! asserts
                    // throw if the id or uri come back null.
                    return SelectedMediaItemViewState(parcel.readString()!!, parcel.readParcelable<Uri>(SelectedMediaItemViewState::class.java.classLoader)!!, if (parcel.readInt() == 0) null else parcel.readInt())
                }

                override fun newArray(size: Int): Array<SelectedMediaItemViewState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
