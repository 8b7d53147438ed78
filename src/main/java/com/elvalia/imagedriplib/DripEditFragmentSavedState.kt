/*
 * Carries the drip editor's chosen background id, drip id, segmentation tab and colour through a
 * parcel, and compares two states. writeToParcel and SavedStateCreator.createFromParcel share one
 * layout: two nullable strings, the tab's enum name, then an int flag followed by the colour's own
 * fields when the flag is not 0.
 */
package com.elvalia.imagedriplib

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor

/**
 * Parcelable edit state; the parcel field order here must match writeToParcel exactly.
 */
data class DripEditFragmentSavedState(
  var backgroundId: String?,
  var dripId: String?,
  var dripSegmentationType: DripSegmentationType,
  var dripColor: DripColor?
) : Parcelable {

  class SavedStateCreator : Parcelable.Creator<DripEditFragmentSavedState> {

    override fun createFromParcel(parcel: Parcel): DripEditFragmentSavedState {
      // valueOf throws if the stored name matches no DripSegmentationType constant, and the !!
      // throws if that string was written as null.
      return DripEditFragmentSavedState(
        parcel.readString(),
        parcel.readString(),
        DripSegmentationType.valueOf(parcel.readString()!!),
        when (parcel.readInt()) {
          0 -> null
          else -> DripColor.CREATOR.createFromParcel(parcel)
        })
    }

    override fun newArray(size: Int): Array<DripEditFragmentSavedState?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * A null state counts as matching; the segmentation type is ignored in the comparison.
   */
  fun matches(state: DripEditFragmentSavedState?): Boolean {
    return when (state) {
      // So any state matches null, and two states that differ only in their tab also match.
      null -> true
      else -> this.backgroundId == state.backgroundId
          && this.dripId == state.dripId
          && this.dripColor == state.dripColor
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(backgroundId)
      writeString(dripId)
      writeString(dripSegmentationType.name)

      // Writes 0 for a null color or 1 then the color's fields, which is the layout
      // createFromParcel expects.
      when (val dripColor = dripColor) {
        null -> writeInt(0)
        else -> {
          writeInt(1)
          dripColor.writeToParcel(dest, flags)
        }
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DripEditFragmentSavedState> = SavedStateCreator()
  }
}
