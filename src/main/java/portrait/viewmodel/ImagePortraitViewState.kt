/*
 * Holds one published snapshot: the portrait item list, its load status and the changed index.
 */
package portrait.viewmodel

import com.elvalia.japperlib.data.Status
import portraititem.PortraitItemViewState

data class ImagePortraitViewState(
    val changedPosition: Int,
    val viewStateListPortrait: List<PortraitItemViewState>,
    val status: Status
)
