/*
 * Pairs an outer and an inner PortraitGradient and derives a string id from their colors. It
 * writes itself to a Parcel by hand so Android can pass it between components.
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class PortraitColor(
    @SerializedName("outerColor")
    val outerColor: PortraitGradient,

    @SerializedName("innerColor")
    val innerColor: PortraitGradient
) : Parcelable {

    /**
     * Built on every access by joining the inner colors, a slash, then the outer colors; for
     * example, inner colors [a, b] and outer [c] give "ab/c".
     */
    val uniqueId: String get() {
        var innerHash = ""
        var outerHash = ""

        innerColor.colorList.forEach { color ->
            innerHash += color
        }

        outerColor.colorList.forEach { color ->
            outerHash += color
        }

        return "$innerHash/$outerHash"
    }

    /**
     * Reads the gradients in the order writeToParcel writes them, outer then inner; changing
     * either order alone would swap the two gradients when unparceling.
     */
    constructor(parcel: Parcel) : this(
        parcelableCreator<PortraitGradient>().createFromParcel(parcel),
        parcelableCreator<PortraitGradient>().createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        outerColor.writeToParcel(parcel, flags)
        innerColor.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PortraitColor> {
        override fun createFromParcel(parcel: Parcel): PortraitColor {
            return PortraitColor(parcel)
        }

        override fun newArray(size: Int): Array<PortraitColor?> {
            return arrayOfNulls(size)
        }
    }
}
