/*
 * Sets all four corners of a ShapeableImageView to one size while keeping the rest of its shape
 * appearance.
 */
package com.elvalia.texteditorlib.ui.util.binding

import androidx.databinding.BindingAdapter

import com.google.android.material.imageview.ShapeableImageView

/**
 * Provides extra binding functionality for shape
 * appearance related op(s).
 */
@BindingAdapter("shapeCornerSize")
fun setShapeCornerSize(shapableImageView: ShapeableImageView, cornerSize: Float) {
    shapableImageView.apply {
        // Copies the current model into a builder so that its other shape settings survive the
        // replacement.
        shapeAppearanceModel = this.shapeAppearanceModel.toBuilder().apply {
            setAllCornerSizes(cornerSize)
        }.build()
    }
}
