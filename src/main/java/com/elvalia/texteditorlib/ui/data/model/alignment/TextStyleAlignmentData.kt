/*
 * Holds an alignment choice plus a character-spacing value and a line-spacing value, each paired
 * with the Range it is meant to be set within, and carries them across Android Parcels.
 * writeToParcel emits the fields in a fixed sequence, and CREATOR.createFromParcel reads them back
 * in that same sequence, because a Parcel stores no field tags. Any field added, removed or
 * reordered must change on both sides together.
 */
package com.elvalia.texteditorlib.ui.data.model.alignment

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.texteditorlib.ui.data.Range
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType

/**
 * Defaults put characterSpaceValue 0.0 at the lower bound of Range(0.0, 0.5) and lineSpaceValue
 * 0.8 between 0.4 and 2.0. The constructor never checks that a value lies within its range.
 */
data class TextStyleAlignmentData(
    val alignmentType: AlignmentType = AlignmentType.CENTER,
    val characterSpaceValue: Float = 0.0F,
    val characterSpaceRange: Range = Range(0.0F, 0.5F),
    val lineSpaceValue: Float = 0.8F,
    val lineSpaceRange: Range = Range(0.4F, 2.0F)
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by name, so renaming an AlignmentType constant makes the valueOf call
        // below fail for data written under the old name.
        dest.writeString(alignmentType.name)
        dest.writeFloat(characterSpaceValue)
        characterSpaceRange.writeToParcel(dest, flags)
        dest.writeFloat(lineSpaceValue)
        lineSpaceRange.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextStyleAlignmentData> {
        override fun createFromParcel(parcel: Parcel): TextStyleAlignmentData {

            // Enum valueOf throws IllegalArgumentException when the stored name matches no
            // AlignmentType constant.
            val alignmentType = AlignmentType.valueOf(parcel.readString())
            val characterSpaceValue = parcel.readFloat()
            val characterSpaceRange = Range.CREATOR.createFromParcel(parcel)
            val lineSpaceValue = parcel.readFloat()
            val lineSpaceRange = Range.CREATOR.createFromParcel(parcel)

            return TextStyleAlignmentData(
                alignmentType = alignmentType,
                characterSpaceValue = characterSpaceValue,
                characterSpaceRange = characterSpaceRange,
                lineSpaceValue = lineSpaceValue,
                lineSpaceRange = lineSpaceRange
            )
        }

        /**
         * Creator contract: returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TextStyleAlignmentData?> {
            return arrayOfNulls(size)
        }
    }
}
