/*
 * Size resolver bound to a view that always subtracts padding. Because the flag is always true,
 * equality compares only the view, while the hash and the text still include the flag.
 */
package view.size

import android.view.View

internal class RealViewSizeResolver<T : View>(
    override val view: T,
) : ViewSizeResolver<T> {

    override val subtractPadding: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RealViewSizeResolver<*> && view == other.view
    }

    override fun hashCode(): Int = view.hashCode() * 31 + subtractPadding.hashCode()

    override fun toString(): String = "RealViewSizeResolver(view=$view, subtractPadding=true)"
}
