/*
 * Carries a list of text item configs and an optional controller type through a Parcel.
 * writeToParcel writes the item count, then each item inline through its own writeToParcel, then a
 * 0 or 1 presence flag, and then the enum name only when a type is present. createFromParcel must
 * read in exactly that order, or every later field is misread.
 */
package com.elvalia.texteditorlib.ui.data.model

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.texteditorlib.ui.view.TextControllerType

import java.util.ArrayList

data class TextEditorFragmentConfig(
    val textItemConfigList: ArrayList<TextItemConfig>,
    val textControllerType: TextControllerType?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(textItemConfigList.size)
        textItemConfigList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (textControllerType == null) 0 else 1)
        textControllerType?.let {
            parcel.writeString(it.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<TextEditorFragmentConfig> {

        override fun createFromParcel(parcel: Parcel): TextEditorFragmentConfig {
            val listSize = parcel.readInt()
            val items = ArrayList<TextItemConfig>(listSize)

            repeat(listSize) {
                items.add(
                    TextItemConfig.CREATOR.createFromParcel(parcel)
                )
            }

            // A flag of 0 means no name was written, so nothing more is read; any other flag
            // expects a name string, and valueOf throws if the string matches no constant.
            val controllerType = if (parcel.readInt() == 0) {
                null
            } else {
                TextControllerType.valueOf(parcel.readString()!!)
            }

            return TextEditorFragmentConfig(
                textItemConfigList = items,
                textControllerType = controllerType
            )
        }

        override fun newArray(size: Int): Array<TextEditorFragmentConfig?> {
            return arrayOfNulls(size)
        }
    }
}
