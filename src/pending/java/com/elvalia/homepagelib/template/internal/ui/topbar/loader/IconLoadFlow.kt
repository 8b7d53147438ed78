package com.elvalia.homepagelib.template.internal.ui.topbar.loader

import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import loadresult.LoadResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emit the given [TopBarState.IconState], then, for a successful load result,
 * the states mapped from its download results. Emits null if there is no state.
 */
internal class IconLoadFlow(
    private val state: TopBarState.IconState?,
    private val loader: TopBarStateIconContentLoader
) : suspend (FlowCollector<TopBarState.IconState?>) -> Unit {

    /**
     * A null state gives exactly one null emission and no download.
     */
    override suspend fun invoke(collector: FlowCollector<TopBarState.IconState?>) {

        if (state == null) {
            collector.emit(null)
        } else {

            /**
             * Emit the given state first.
             */
            collector.emit(state)

            /**
             * Load icon.
             * Emit mapped download result.
             */
            (state.loadResult as? LoadResult.LoadSuccess)?.let { loadSuccess ->
                val imageFile = loader.downloader.load(loadSuccess.url)
                // The state emitted above stays first, ahead of any mapped results. If the load
                // result is not a LoadSuccess, no download runs and that state is the only
                // emission.
                collector.emitAll(IconMapFlow(imageFile, state))
            }
        }
    }
}
