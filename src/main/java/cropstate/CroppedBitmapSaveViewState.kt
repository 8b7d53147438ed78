/*
 * Wraps a SaveStatus as the view state for saving a cropped bitmap.
 */
package cropstate

import com.elvalia.croppylib.data.SaveStatus

data class CroppedBitmapSaveViewState(
    val saveStatus: SaveStatus
) {
    override fun toString(): String {
        return "CroppedBitmapSaveViewState(saveStatus=$saveStatus)"
    }
}
