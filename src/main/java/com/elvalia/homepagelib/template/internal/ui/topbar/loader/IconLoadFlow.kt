package com.elvalia.homepagelib.template.internal.ui.topbar.loader

import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import media.model.MediaSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emit the given [TopBarState.IconState], then, for a successful load result,
 * the states mapped from its download results. Emits null if there is no state.
 */
internal class IconLoadFlow(
    private val state: TopBarState.Icon?,
    private val loader: TopBarStateIconContentLoader
) : suspend (FlowCollector<TopBarState.Icon?>) -> Unit {

    /**
     * A null state gives exactly one null emission and no download.
     */
    override suspend fun invoke(collector: FlowCollector<TopBarState.Icon?>) {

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
            (state.icon as? MediaSource.File)?.let { loadSuccess ->
                val imageFile = loader.downloader.load(loadSuccess.mediaUri)
                // The state emitted above stays first, ahead of any mapped results. If the load
                // result is not a LoadSuccess, no download runs and that state is the only
                // emission.
                collector.emitAll(IconMapFlow(imageFile, state))
            }
        }
    }
}
