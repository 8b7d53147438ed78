/*
 * Carries the transformation type passed through TransformViewModel.transformState.
 */
package app.transform2

import com.elvalia.imagetransformlib.ui.TransformationType

data class ImageTransformViewState(val transformationType: TransformationType)
