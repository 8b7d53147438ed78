/*
 * Folds one flow per horizontal item into a stream of horizontal widgets. Updates are written by
 * id into a shared mutable items list, and each emitted widget copy holds only the enabled items.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals

import com.elvalia.homepagelib.template.internal.ui.widgets.Widget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class HorizontalCombinedFlow(
    val flows: Array<Flow<HorizontalState.HorizontalItem>>,
    val widget: Widget.HorizontalWidget,
    val items: MutableList<HorizontalState.HorizontalItem>
) : Flow<Widget.HorizontalWidget> {
    override suspend fun collect(collector: FlowCollector<Widget.HorizontalWidget>) {
        // combine emits only after every item flow has emitted once. For example, with A enabled
        // and B disabled, B arriving enabled yields hasSelected true and both items in state.
        combine(
            *this.flows,
            transform = { array ->
                // Replace each stored item with its latest emitted version, matched by id
                array.forEach { horizontalItem ->
                    val index = this.items.indexOfFirst { it.id == horizontalItem.id }
                    // Requires the item's id to already be in items, because a missing id gives
                    // index -1 and this write throws.
                    this.items[index] = horizontalItem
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
