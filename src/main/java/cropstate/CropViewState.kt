/*
 * Holds the crop screen's view state: the chosen aspect ratio and optional size input, where the
 * size input may be null.
 */
package cropstate

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import sizeinput.SizeInputData

data class CropViewState(
    val aspectRatio: AspectRatio,
    val sizeInputData: SizeInputData?
) {
    /**
     * The output uses the label CropFragmentViewState rather than the class name.
     */
    override fun toString(): String {
        return "CropFragmentViewState(aspectRatio=$aspectRatio, sizeInputData=$sizeInputData)"
    }
}
