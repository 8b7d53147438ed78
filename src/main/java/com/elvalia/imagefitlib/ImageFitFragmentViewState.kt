/*
 * Wraps one background model as the fragment's bound view state.
 */
package com.elvalia.imagefitlib

import backgroundmodel.BackgroundModel

data class ImageFitFragmentViewState(
        val backgroundModel: BackgroundModel
)
