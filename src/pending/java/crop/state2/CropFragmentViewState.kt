/*
 * Crop screen state: the chosen aspect ratio plus size input, which may be null.
 */
package crop.state2

import app.crop2.SizeInputData
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

data class CropFragmentViewState(
    val aspectRatio: AspectRatio,
    val sizeInputData: SizeInputData?
)
