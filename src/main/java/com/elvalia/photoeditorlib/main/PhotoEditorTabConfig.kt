/*
 * Holds an ordered list of editor tabs as Action values that can pass through a Parcel.
 * writeToParcel writes the count and then each action's name, and TabConfigCreator reads them back
 * in the same order, so the two must stay in step. createDefault supplies a fixed thirteen-tab
 * order.
 */
package com.elvalia.photoeditorlib.main

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.photoeditorlib.main.action.Action

data class PhotoEditorTabConfig(val tabs: List<Action>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(tabs.size)
        tabs.forEach { action ->
            out.writeString(action.name)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PhotoEditorTabConfig> = TabConfigCreator()

        fun createDefault(): PhotoEditorTabConfig {
            return PhotoEditorTabConfig(
                listOf(
                    Action.SHOW_CROP_CONTROLLER,
                    Action.FIT,
                    Action.FILTER,
                    Action.BACKGROUND,
                    Action.SPIRAL,
                    Action.DRIP,
                    Action.STICKER,
                    Action.TEXT,
                    Action.SKETCH,
                    Action.PORTRAIT,
                    Action.LIGHT_FX,
                    Action.SHOW_EFFECT_CONTROLLER,
                    Action.ADJUST
                )
            )
        }
    }

    class TabConfigCreator : Parcelable.Creator<PhotoEditorTabConfig> {

        override fun createFromParcel(parcel: Parcel): PhotoEditorTabConfig {
            val tabSize = parcel.readInt()
            val tabs = ArrayList<Action>(tabSize)
            for (i in 0 until tabSize) {
                // valueOf throws IllegalArgumentException if a written name matches no Action
                // constant, and !! throws on a null string; an empty list round-trips as a single
                // zero count.
                tabs.add(Action.valueOf(parcel.readString()!!))
            }
            return PhotoEditorTabConfig(tabs)
        }

        override fun newArray(size: Int): Array<PhotoEditorTabConfig?> {
            return arrayOfNulls(size)
        }
    }
}
