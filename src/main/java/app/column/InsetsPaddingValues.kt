/*
 * Adapts a Measurable inset source to Compose PaddingValues. Each calculate call reads the current
 * pixel value for one side from insets and converts it to Dp through density, so the padding
 * follows whatever the insets report at that moment rather than a value fixed at construction. The
 * left and right sides pass the layout direction through to the insets.
 */
package app.column

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets as Measurable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Padding values taken from [insets] and converted to [Dp] with [density].
 *
 * @param insets insets as state
 * @param density pixel density of the device
 */
class InsetsPaddingValues(
    val insets: Measurable,
    val density: Density
) : PaddingValues {

    override fun calculateBottomPadding(): Dp =
        with(density) { insets.getBottom(this).toDp() }

    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
        with(density) { insets.getLeft(this, layoutDirection).toDp() }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
        with(density) { insets.getRight(this, layoutDirection).toDp() }

    override fun calculateTopPadding(): Dp =
        with(density) { insets.getTop(this).toDp() }

    /**
     * Equality and hashing both rest on insets and density only, so two wrappers around equal
     * insets at equal density are interchangeable as keys.
     */
    override fun equals(other: Any?): Boolean = this === other || other is InsetsPaddingValues &&
        insets == other.insets &&
        density == other.density

    override fun hashCode(): Int = insets.hashCode() * 31 + density.hashCode()

    override fun toString(): String =
        "InsetsPaddingValues(insets=$insets, density=$density)"
}
