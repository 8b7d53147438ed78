package app.column

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Insets kept in observable state and identified by [name].
 */
class InsetsState(insets: Insets, val name: String) : Measurable {

    /** State of the insets of the attached component. */
    val insetsState = mutableStateOf(insets)

    /**
     * The insets of the attached component.
     */
    var insets: Insets
        get() = insetsState.value
        set(value) {
            // Writing through the snapshot state lets composition and layout that read insets see
            // the new value.
            insetsState.value = value
        }

    /** The left inset of the insets. */
    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int =
        insets.left

    /** The top inset of the insets. */
    override fun getTop(density: Density): Int =
        insets.top

    /** The right inset of the insets. */
    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int =
        insets.right

    /** The bottom inset of the insets. */
    override fun getBottom(density: Density): Int =
        insets.bottom

    /**
     * Equality looks only at the current insets, not at name.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is InsetsState && insets == other.insets

    override fun hashCode(): Int =
        name.hashCode()

    override fun toString(): String =
        "$name(left=${insets.left}, top=${insets.top}, right=${insets.right}, bottom=${insets.bottom})"
}
