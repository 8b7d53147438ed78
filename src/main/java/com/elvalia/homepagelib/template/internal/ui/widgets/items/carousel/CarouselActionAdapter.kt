/*
 * Wraps a target as a two-argument function that, by case index, forwards a carousel item click
 * and its view key to the holder's callback.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel


internal class CarouselActionAdapter(
    private val target: Any,
    private val caseIndex: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // Any other value is the text editor's colour font (CarouselActionAdapter.2.kt).
        when (caseIndex) {
            0 -> {
                // Unchecked casts fail at runtime if the arguments or target have other types or
                // are null.
                val item = p1 as CarouselState.CarouselItem
                val viewKey = p2 as String
                val holder = target as CarouselViewHolder
                holder.onItemClick?.invoke(item, viewKey)
            }
        }
    }
}
