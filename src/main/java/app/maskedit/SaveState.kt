/*
 * Holds the save status bound into the layout, which defaults to NONE.
 */
package app.maskedit

import com.elvalia.maskeditlib.ui.SaveStatus

data class SaveState(val saveStatus: SaveStatus = SaveStatus.NONE)
