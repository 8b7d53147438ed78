/*
 * Holds one gradient background as an orientation, a start and an end color int, and a name.
 * Equality and hashCode both cover all four fields, so instances work as list or map keys, and
 * selection code can match by value. For parceling, writeToParcel and CREATOR.createFromParcel
 * must keep the same field order: string, int, int, string.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient

import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import backgroundmodel.BackgroundModel

/**
 * Model class for gradient.
 *
 * @param orientation Orientation of the gradient.
 * @param startColor Start color of the gradient.
 * @param endColor End color of the gradient.
 * @param name Name of the gradient.
 */
class GradientModel(
    val orientation: GradientDrawable.Orientation,
    val startColor: Int,
    val endColor: Int,
    val name: String
) : BackgroundModel, Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GradientModel) return false

        // Two gradients with the same colors and orientation but different names are not equal.
        if (orientation != other.orientation) return false
        if (startColor != other.startColor) return false
        if (endColor != other.endColor) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines fields with the multiplier 31; for an orientation hash h, startColor 1,
        // endColor 2 and name hash n, the result is 31*(31*(31*h+1)+2)+n.
        var result = orientation.hashCode()
        result = 31 * result + startColor
        result = 31 * result + endColor
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "GradientModel(orientation=$orientation, startColor=$startColor, endColor=$endColor, name=$name)"
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Stores the orientation by enum constant name, which createFromParcel turns back with
            // valueOf.
            writeString(orientation.name)
            writeInt(startColor)
            writeInt(endColor)
            writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<GradientModel> {
        override fun createFromParcel(parcel: Parcel): GradientModel {
            return parcel.run {
                // Reads in write order; valueOf throws if the name matches no Orientation
                // constant, and !! throws on a null string.
                GradientModel(
                    orientation = GradientDrawable.Orientation.valueOf(readString()!!),
                    startColor = readInt(),
                    endColor = readInt(),
                    name = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<GradientModel?> {
            // Lets the platform create typed arrays when it unparcels lists of this model.
            return arrayOfNulls(size)
        }
    }
}
