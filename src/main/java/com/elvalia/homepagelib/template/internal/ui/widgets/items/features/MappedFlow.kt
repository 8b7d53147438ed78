package com.elvalia.homepagelib.template.internal.ui.widgets.items.features

import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleStateEmitter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each value of [source] into a widget state: feature states become
 * [WidgetState.FeatureWidget] items when [mode] is 0, otherwise values are
 * mapped against the given [WidgetState.TitleWidget].
 */
internal class MappedFlow(
    private val source: Flow<Any>,
    private val mapper: WidgetState,
    private val mode: Int
) :
    Flow<WidgetState> {
    override suspend fun collect(collector: FlowCollector<WidgetState>) {
        if (mode == 0) {
            // When mode is 0, mapper must be a FeatureWidget and every source value a
            // FeatureState, otherwise the casts throw ClassCastException during collection.
            val widget = mapper as WidgetState.FeatureWidget
            // The widget's enabled flag is copied from each emitted state, not from the mapper,
            // while widgetId stays fixed.
            source.collect { emittedFeatureState ->
                val mappedItem = WidgetState.FeatureWidget(
                    widgetId = widget.widgetId,
                    enabled = (emittedFeatureState as FeatureState).enabled,
                    state = emittedFeatureState
                )
                // Each source value yields exactly one emitted widget, in order; an empty source
                // emits nothing.
                collector.emit(mappedItem)
            }
        } else {
            // Any nonzero mode takes this branch, so mapper must be a TitleWidget.
            val widget = mapper as WidgetState.TitleWidget
            source.collect(TitleStateEmitter(collector, widget))
        }
    }
}
