/*
 * Holds whether the previous and next history buttons are enabled, maps each flag to an active or
 * passive color resource, and can be written to and rebuilt from a Parcel. Equality, hashing and
 * the string form use only the two flags, so two states with the same flags compare equal.
 */
package com.elvalia.photoeditorlib.main

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.elvalia.photoeditorlib.R.color as PhotoEditorColors

class HistoryViewState(

    val prevBtnActive: Boolean,

    val nextBtnActive: Boolean

) : Parcelable {

    /**
     * Resolves the color through ContextCompat on every call, so the result follows the resources
     * of the context passed in.
     */
    fun getNextBtnColor(context: Context): Int {
        return if (nextBtnActive) {
            ContextCompat.getColor(context, PhotoEditorColors.historyBtnActiveColor)
        } else {
            ContextCompat.getColor(context, PhotoEditorColors.historyBtnPassiveColor)
        }
    }

    fun getPrevBtnColor(context: Context): Int {
        return if (prevBtnActive) {
            ContextCompat.getColor(context, PhotoEditorColors.historyBtnActiveColor)
        } else {
            ContextCompat.getColor(context, PhotoEditorColors.historyBtnPassiveColor)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags are written as ints in prev-then-next order, and createFromParcel reads them back
     * in that same order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (prevBtnActive) 1 else 0)
        parcel.writeInt(if (nextBtnActive) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryViewState) return false

        if (prevBtnActive != other.prevBtnActive) return false
        if (nextBtnActive != other.nextBtnActive) return false

        return true
    }

    /**
     * Example: prev true and next false give 31 * 1 + 0 = 31, while prev false and next true give
     * 0 + 1 = 1.
     */
    override fun hashCode(): Int {
        var result = if (prevBtnActive) 1 else 0
        result = 31 * result + if (nextBtnActive) 1 else 0
        return result
    }

    override fun toString(): String {
        return "HistoryViewState(isPrevBtnActive=$prevBtnActive, isNextBtnActive=$nextBtnActive)"
    }

    companion object CREATOR : Parcelable.Creator<HistoryViewState> {

        fun createDefault() = HistoryViewState(
            prevBtnActive = false,
            nextBtnActive = false,
        )

        /**
         * Any nonzero int reads back as true.
         */
        override fun createFromParcel(parcel: Parcel): HistoryViewState {
            return HistoryViewState(
                prevBtnActive = parcel.readInt() != 0,
                nextBtnActive = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<HistoryViewState?> {
            return arrayOfNulls(size)
        }
    }
}
