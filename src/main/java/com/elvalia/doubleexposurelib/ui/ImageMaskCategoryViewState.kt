/*
 * Wraps the loaded mask data so it can be posted as the category screen's state.
 */
package com.elvalia.doubleexposurelib.ui

import com.elvalia.doubleexposurelib.model.MaskDataWrapper

data class ImageMaskCategoryViewState(val maskDataWrapper: MaskDataWrapper) {
    override fun toString(): String {
        return "ImageMaskCategoryViewState(maskDataWrapper=$maskDataWrapper)"
    }
}
