/*
 * Defines the two results the home page container can hand outward: a deep link outcome or a media
 * Uri. Each one writes its single field to a parcel so it can travel in a Bundle. Equality and
 * hashing use that field. Each subtype's CREATOR rebuilds the object by reading the field back
 * with its own class loader.
 */
package com.elvalia.homepagelib.container

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult

sealed class HomePageContainerFragmentResult : Parcelable {

    class DeepLink(val deeplinkResult: DeepLinkResult?) : HomePageContainerFragmentResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeepLink) return false

            if (deeplinkResult != other.deeplinkResult) return false

            return true
        }

        override fun hashCode(): Int {
            // A null deep link hashes to 0, which fits equals treating two null-holding results as
            // equal.
            return deeplinkResult?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "DeepLink(deeplinkResult=$deeplinkResult)"
        }

        /** Parcelable implementation */

        override fun describeContents(): Int {
            // Returns 0, so no special objects such as file descriptors are declared in the
            // contents.
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the class name with the contents, and a null is written as a
            // null marker that reads back as null.
            dest.writeParcelable(deeplinkResult, flags)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * lookup reads.
         */
        companion object CREATOR : Parcelable.Creator<DeepLink> {

            override fun createFromParcel(parcel: Parcel) =
                DeepLink(parcel.readParcelable(DeepLink::class.java.classLoader))

            override fun newArray(size: Int): Array<DeepLink?> = arrayOfNulls(size)

        }
    }

    class Media(val mediaUri: Uri) : HomePageContainerFragmentResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Media) return false

            if (mediaUri != other.mediaUri) return false

            return true
        }

        override fun hashCode(): Int {
            return mediaUri.hashCode()
        }

        override fun toString(): String {
            return "Media(mediaUri=$mediaUri)"
        }

        /** Parcelable implementation */

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(mediaUri, flags)
        }

        companion object CREATOR : Parcelable.Creator<Media> {

            override fun createFromParcel(parcel: Parcel) =
                Media(parcel.readParcelable(Media::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<Media?> = arrayOfNulls(size)

        }
    }
}
