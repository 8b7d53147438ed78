package mask

import com.elvalia.doubleexposurelib.ui.MaskViewState

/**
 * A change of the selected double exposure mask (in no file; written from MaskViewModel, which
 * posts it, and the mask list's observer, which reads it as MaskSelectionUpdate): the list, the rows
 * that were and are selected (-1 for none), and whether the whole list is redrawn (the first
 * selection).
 */
class MaskSelectionState(
    val viewState: MaskViewState,
    val previousIndex: Int,
    val selectedIndex: Int,
    val refreshAll: Boolean
)
