/*
 * Holds a text item's string, preset info and four nested style groups. It parcels them in a fixed
 * order: text, presetId, a flag for isPresetChanged, then font, color, shadow and alignment data,
 * each group written inline through its own writeToParcel. buildKey joins the text and chosen
 * fields of the nested groups into one string. Two styles that differ only in fields buildKey
 * skips, such as presetId, give the same key.
 */
package com.elvalia.texteditorlib.ui.data.model

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData

data class TextStyleData(
    val text: String? = null,
    val presetId: String? = null,
    val isPresetChanged: Boolean = false,
    val textStyleFontData: TextStyleFontData = TextStyleFontData(),
    val textStyleColorData: TextStyleColorData = TextStyleColorData(),
    val textStyleShadowData: TextStyleShadowData = TextStyleShadowData(),
    val textStyleAlignmentData: TextStyleAlignmentData = TextStyleAlignmentData()
) : Parcelable {

    /**
     * Builds a key from the style properties.
     * */
    fun buildKey(): String {

        val fontIdKey = textStyleFontData.fontDetailRequest.fontId

        // shaderData?.shaderId can be null, and Kotlin's nullable String.plus turns null into the
        // text "null", so a missing shader gives a part such as "null" + type name + alpha.
        val fontColorKey = with(textStyleColorData.textStyleColorFontData) {
            (shaderData?.shaderId)
                .plus(availableType.name)
                .plus(alpha.toString())
        }

        val fontStrokeData = textStyleColorData.textStyleColorStrokeData
        val fontStrokeKey = with(fontStrokeData) {
            (shaderData?.shaderId)
                .plus(availableType.name)
                .plus(strokeWidth.toString())
        }

        val fontBackgroundData = textStyleColorData.textStyleColorBackgroundData
        val fontBackgroundKey = with(fontBackgroundData) {
            (shaderData?.shaderId)
                .plus(availableType.name)
                .plus(alpha.toString())
        }

        val fontColorKeyCompound = fontColorKey
            .plus(fontStrokeKey)
            .plus(fontBackgroundKey)

        val shadowKey = with(textStyleShadowData) {
            val shadowKey = availabilityType.name

            val shadowKeyCompound = adjustData.run {
                blurValue.toString().plus(alpha.toString())
            }

            val shadowKeyColor = positionData.run {
                shadowHorizontalValue.toString().plus(shadowVerticalValue.toString())
            }

            // Unlike the color parts above, a missing shadow shader adds an empty string here.
            val shadowColor = textStyleShadowColorData.shaderData?.shaderId ?: ""
            shadowKey + shadowKeyCompound + shadowKeyColor + shadowColor
        }

        val alignmentKey = with(textStyleAlignmentData) {
            alignmentType.name
                .plus(characterSpaceValue)
                .plus(lineSpaceValue)
        }

        // StringBuilder.append(null) adds "null", so a null text still adds to the key; all parts
        // are joined with no separator.
        return StringBuilder()
            .append(text)
            .append(fontIdKey)
            .append(fontColorKeyCompound)
            .append(shadowKey)
            .append(alignmentKey)
            .toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(presetId)
        // The boolean is stored as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (isPresetChanged) 1 else 0)

        textStyleFontData.writeToParcel(parcel, flags)
        textStyleColorData.writeToParcel(parcel, flags)
        textStyleShadowData.writeToParcel(parcel, flags)
        textStyleAlignmentData.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextStyleData> {
        /**
         * Reads fields in the order writeToParcel wrote them; the nested groups use their CREATORs
         * directly because they were written with no class headers.
         */
        override fun createFromParcel(parcel: Parcel) = TextStyleData(
            text = parcel.readString(),
            presetId = parcel.readString(),
            isPresetChanged = parcel.readInt() != 0,
            textStyleFontData = TextStyleFontData.CREATOR.createFromParcel(parcel),
            textStyleColorData = TextStyleColorData.CREATOR.createFromParcel(parcel),
            textStyleShadowData = TextStyleShadowData.CREATOR.createFromParcel(parcel),
            textStyleAlignmentData = TextStyleAlignmentData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<TextStyleData?>(size)
    }
}
