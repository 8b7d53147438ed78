/*
 * Turns a stream of feature states into feature widgets, emitting one copy of the given widget for
 * each state, with its enabled flag and state taken from that state.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features

import com.elvalia.homepagelib.template.internal.ui.widgets.Widget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FeatureStateMappedFlow(
    val flow: Flow<FeatureState>,
    val widget: Widget.FeatureWidget
) : Flow<Widget.FeatureWidget> {
    override suspend fun collect(collector: FlowCollector<Widget.FeatureWidget>) {
        flow.collect { featureState ->
            collector.emit(
                widget.copy(
                    isEnabled = featureState.isEnabled,
                    state = featureState
                )
            )
        }
    }

}
