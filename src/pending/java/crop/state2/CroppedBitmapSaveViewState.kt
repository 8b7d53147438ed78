/*
 * Holds the save status of a cropped bitmap as screen state.
 */
package crop.state2

import com.elvalia.croprectlib.data.SaveStatus

data class CroppedBitmapSaveViewState(val saveStatus: SaveStatus)
