/*
 * Carries the file path, tab configuration and optional deep link result into the editor as one
 * Parcelable. Fields are written in the order path, tab config, deep link and read back in that
 * same order. The tab config is written inline by its own writeToParcel rather than as a tagged
 * Parcelable, so it is read back directly with its CREATOR.
 */
package com.elvalia.photoeditorlib.main

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult

data class PhotoEditorFragmentBundle(
    val filePath: String,
    val tabConfig: PhotoEditorTabConfig,
    val deepLinkResult: DeepLinkResult?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(filePath)
        tabConfig.writeToParcel(out, flags)
        out.writeParcelable(deepLinkResult, flags)
    }

    companion object CREATOR : Parcelable.Creator<PhotoEditorFragmentBundle> {
        override fun createFromParcel(parcel: Parcel): PhotoEditorFragmentBundle {
            return PhotoEditorFragmentBundle(
                filePath = parcel.readString()!!,
                tabConfig = PhotoEditorTabConfig.CREATOR.createFromParcel(parcel),
                deepLinkResult = parcel.readParcelable(PhotoEditorFragmentBundle::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PhotoEditorFragmentBundle?> {
            return arrayOfNulls(size)
        }
    }
}
