/*
 * Gives back the title state as a one-value flow.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.title.loader

import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Content of a title widget: its text is resolved when the state is built and it has no media to
 * fetch, so the content is the state itself, emitted once.
 */
class TitleContentLoader {

    /**
     * flowOf emits the same instance and completes, and does so again on each collection.
     */
    fun load(state: TitleState): Flow<TitleState> = flowOf(state)
}
