/*
 * Holds one background item's state in a selection list. It passes its data model and view
 * configuration up to SelectionState, and it adds a mutable load result and a selected flag that
 * the selectedItem and flagged overrides expose. Equality, hashing and toString are written out by
 * hand so that they cover both mutable fields along with the constructor values.
 */
package app.ui.listeners

import app.segmentation.background.BackgroundLoadResult

data class RemoveBackgroundItemViewState(
    private val backgroundDataModel: androidx.paging.k_2,
    private val backgroundItemViewConfiguration: BackgroundItemViewConfiguration
) : SelectionState(
    backgroundDataModel = backgroundDataModel,
    backgroundItemViewConfiguration = backgroundItemViewConfiguration
) {

    /**
     * Both mutable fields take part in equals and hashCode, so changing one while the instance
     * sits in a hash-based set or map breaks its lookup there.
     */
    private var backgroundLoadResult: BackgroundLoadResult? = null
    private var isSelected: Boolean = false

    override val source: androidx.paging.k_2 = backgroundDataModel

    override var selectedItem: BackgroundLoadResult?
        get() = backgroundLoadResult
        set(value) {
            backgroundLoadResult = value
        }

    override var flagged: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveBackgroundItemViewState) return false
        if (backgroundDataModel != other.backgroundDataModel) return false
        if (backgroundLoadResult != other.backgroundLoadResult) return false
        if (isSelected != other.isSelected) return false
        if (backgroundItemViewConfiguration != other.backgroundItemViewConfiguration) return false
        return true
    }

    override fun hashCode(): Int {
        // The data model's hash is multiplied by 31 and the load result's hash is added to it,
        // with 0 used when the result is null.
        val result = backgroundDataModel.hashCode() * 31 + (backgroundLoadResult?.hashCode() ?: 0)
        // Mixes the selection flag into the running hash
        return backgroundItemViewConfiguration.hashCode() +
            android.support.v4.media.session.g_2.a(result * 31, 31, isSelected)
    }

    override fun toString(): String =
        "RemoveBackgroundItemViewState(backgroundDataModel=" + backgroundDataModel +
            ", backgroundLoadResult=" + backgroundLoadResult +
            ", isSelected=" + isSelected +
            ", backgroundItemViewConfiguration=" + backgroundItemViewConfiguration + ")"

}
