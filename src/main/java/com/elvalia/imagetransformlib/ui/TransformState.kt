/*
 * Holds which transformation type the transform screen's degree applies to, HORIZONTAL by default;
 * the companion builds one state for each button.
 */
package com.elvalia.imagetransformlib.ui

/**
 * What the transform screen works on: the transformation type that the angle ruler and the
 * transform view apply the degree to. The three buttons of the screen (horizontal, rotation,
 * vertical in the layout) each make one state.
 */
data class TransformState(
    val currentTransformationType: TransformationType = TransformationType.HORIZONTAL
) {

    /**
     * reset yields ROTATE, so a reset state is not equal to TransformState(), whose type is
     * HORIZONTAL.
     */
    companion object {

        /** The rotation button: the degree turns the photo in its plane. */
        fun reset() = TransformState(TransformationType.ROTATE)

        /** The horizontal button: the degree tilts the photo around its vertical axis. */
        fun horizontalFlip() = TransformState(TransformationType.HORIZONTAL)

        /** The vertical button: the degree tilts the photo around its horizontal axis. */
        fun verticalFlip() = TransformState(TransformationType.VERTICAL)
    }
}
