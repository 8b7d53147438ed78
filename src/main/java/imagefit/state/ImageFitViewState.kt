/*
 * Immutable view state holding only the selected image fit type.
 */
package imagefit.state

import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType

data class ImageFitViewState(
    val imageFitSelectedType: ImageFitSelectedType
)
