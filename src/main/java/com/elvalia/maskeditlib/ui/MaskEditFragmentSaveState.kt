/*
 * Holds the save status; isStarted is true only for STARTED.
 */
package com.elvalia.maskeditlib.ui

data class MaskEditFragmentSaveState(
        val saveStatus: SaveStatus = SaveStatus.NONE
) {
    val isStarted: Boolean
        get() = saveStatus == SaveStatus.STARTED
}
