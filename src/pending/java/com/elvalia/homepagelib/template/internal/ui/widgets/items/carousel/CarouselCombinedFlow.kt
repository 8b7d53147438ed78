/*
 * Merges one flow per carousel item into a stream of carousel widgets. Each time any item flow
 * emits, the latest item from every flow overwrites its id match in the shared items list, and a
 * widget copy keeps only the enabled items. The list is changed in place, so updates carry over to
 * later emissions and collections.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel

import com.elvalia.homepagelib.template.internal.ui.widgets.Widget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class CarouselCombinedFlow(
    val flows: Array<Flow<CarouselState.CarouselItem>>,
    val widget: Widget.CarouselWidget,
    val items: MutableList<CarouselState.CarouselItem>
) : Flow<Widget.CarouselWidget> {
    override suspend fun collect(collector: FlowCollector<Widget.CarouselWidget>) {
        combine(
            *this.flows,
            transform = { array ->
                // Replace each stored item with its latest emitted version, matched by id
                array.forEach { carouselItem ->
                    val index = this.items.indexOfFirst { it.id == carouselItem.id }
                    // Each emitted id must already be in items, because a missing id makes
                    // indexOfFirst return -1 and this write throws.
                    this.items[index] = carouselItem
                }

                this.widget.copy(
                    hasSelected = this.items.any { it.isEnabled },
                    state = this.widget.state
                        .copy(items = this.items.filter { it.isEnabled })
                )
            }
        ).collect(collector)
    }

}
