/*
 * Consumers branch on these cases with a when; the objects carry no data, while the data classes
 * carry the list positions a consumer redraws.
 */
package adjust.event

/**
 * What changed in the adjust list (in no file, written from the adjust view model that emits it and
 * the adapter that redraws by it; the list state and binding read it under older names: None and
 * Idle are Init, Reset is FullUpdate, Selected is SelectionChanged, Changed/Updated are
 * ItemChanged/ItemUpdated).
 */
sealed class AdjustListUpdateEvent {

    object Init : AdjustListUpdateEvent()

    object FullUpdate : AdjustListUpdateEvent()

    /**
     * Both indexes travel together, so a consumer can redraw the old and the new row;
     * keepSavedValue is false unless set.
     */
    data class SelectionChanged(
        val previousIndex: Int,
        val currentIndex: Int,
        val keepSavedValue: Boolean = false
    ) : AdjustListUpdateEvent()

    /**
     * As data classes, two events with the same index compare equal.
     */
    data class ItemChanged(val index: Int) : AdjustListUpdateEvent()

    data class ItemUpdated(val index: Int) : AdjustListUpdateEvent()
}
