/*
 * Holds the progress controller's six slider values as mutable floats, one per
 * ProgressControlMode, and can preset them for a sketch mode. It implements Parcelable by hand.
 * writeToParcel and the creator must keep the same field order, because the floats are read back
 * by position. ProgressControllerLayout mutates a single shared instance, so anyone holding a
 * reference sees later changes.
 */
package com.elvalia.imagesketchlib.progresscontroller

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.imagesketchlib.SketchMode

data class ProgressViewState(
    var thicknessProgress: Float = 0f,
    var horizontalProgress: Float = 0f,
    var verticalProgress: Float = 0f,
    var glitchProgress: Float = 0f,
    var saturationProgress: Float = 0f,
    var opacityProgress: Float = 0f
) : Parcelable {
    /**
     * Overwrites the preset fields for the given mode. SKETCH_NONE changes nothing, and only
     * SKETCH_GLITCH sets glitchProgress. Example: after SKETCH_GLITCH (glitch -25), applying
     * SKETCH_DOUBLE sets horizontal to -20 but leaves glitch at -25.
     */
    fun applySketchMode(sketchMode: SketchMode) {
        when (sketchMode) {
            SketchMode.SKETCH_NONE -> {}

            SketchMode.SKETCH_SINGLE -> {
                thicknessProgress = 15f
                horizontalProgress = -15f
                verticalProgress = 0f
                saturationProgress = 0f
                opacityProgress = 255f

            }

            SketchMode.SKETCH_GLOW -> {
                thicknessProgress = 40f
                horizontalProgress = -15f
                verticalProgress = 0f
                saturationProgress = 0f
                opacityProgress = 255f
            }

            SketchMode.SKETCH_SINGLE_BG -> {
                thicknessProgress = 15f
                horizontalProgress = 0f
                verticalProgress = 0f
                saturationProgress = 0f
                opacityProgress = 255f
            }

            SketchMode.SKETCH_GLITCH -> {
                thicknessProgress = 15f
                horizontalProgress = -15f
                verticalProgress = 0f
                glitchProgress = -25f
                saturationProgress = 0f
                opacityProgress = 255f
            }

            SketchMode.SKETCH_BG -> {
                thicknessProgress = 15f
                horizontalProgress = 0f
                verticalProgress = 0f
                saturationProgress = 0f
                opacityProgress = 255f
            }

            SketchMode.SKETCH_DOUBLE -> {
                thicknessProgress = 15f
                horizontalProgress = -20f
                verticalProgress = 0f
                saturationProgress = 0f
                opacityProgress = 255f
            }

            SketchMode.SKETCH_FLIP -> {
                thicknessProgress = 15f
                horizontalProgress = -15f
                verticalProgress = 0f
                saturationProgress = 0f
                opacityProgress = 255f
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * Write order must match the read order in ProgressViewStateCreator.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(thicknessProgress)
        dest.writeFloat(horizontalProgress)
        dest.writeFloat(verticalProgress)
        dest.writeFloat(glitchProgress)
        dest.writeFloat(saturationProgress)
        dest.writeFloat(opacityProgress)
    }

    /**
     * Private, and reachable only through CREATOR; rebuilds the state by reading the six floats in
     * the order they were written.
     */
    private class ProgressViewStateCreator : Parcelable.Creator<ProgressViewState> {
        override fun createFromParcel(parcel: Parcel): ProgressViewState =
            ProgressViewState(
                parcel.readFloat(),  // thicknessProgress
                parcel.readFloat(),  // horizontalProgress
                parcel.readFloat(),  // verticalProgress
                parcel.readFloat(),  // glitchProgress
                parcel.readFloat(),  // saturationProgress
                parcel.readFloat()   // opacityProgress
            )

        override fun newArray(size: Int): Array<ProgressViewState?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressViewState> = ProgressViewStateCreator()
    }
}
