/*
 * Adapts a flow of title states to a collector of widget states.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.title

import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each title state on as the title widget holding it (in no file: written from the mapped
 * flow that collects a title's states with it).
 */
internal class TitleStateEmitter(
    private val collector: FlowCollector<WidgetState>,
    private val widget: WidgetState.TitleWidget
) : FlowCollector<Any> {
    /**
     * Each value is cast to TitleState, so any other value throws, and is then copied into the
     * held widget.
     */
    override suspend fun emit(value: Any) = collector.emit(widget.copy(state = value as TitleState))
}
