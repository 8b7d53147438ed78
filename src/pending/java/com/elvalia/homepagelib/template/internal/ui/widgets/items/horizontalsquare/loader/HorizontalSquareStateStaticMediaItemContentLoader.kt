/*
 * Turns a static-image item into a flow of updated copies. The item is emitted unchanged first.
 * When its load results are successes, downloads start for their URLs, and each new download
 * result is written into a copy of the item. With two successful results, the two download flows
 * are combined; with only the first, a single download is mapped. Otherwise the flow ends after
 * the initial item.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.loader

import com.elvalia.homepagelib.template.internal.downloader.Downloader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import mediaload.LoadResult

internal class HorizontalSquareStateStaticMediaItemContentLoader(
    private val downloader: Downloader
) {

    fun loadItem(item: HorizontalSquareItems.Item.StaticImageState): Flow<HorizontalSquareItems.Item.StaticImageState> {
        return flow {
            // Emitting the item first lets collectors show it before any download produces a
            // value.
            emit(item)

            if (
                item.loadResult is LoadResult.LoadSuccess
                && item.secondLoadResult is LoadResult.LoadSuccess
            ) {
                val firstLoadResultFlow =
                    downloader.download((item.loadResult as LoadResult.LoadSuccess).url)

                val secondLoadResultFlow =
                    downloader.download((item.secondLoadResult as LoadResult.LoadSuccess).url)

                // combine emits only after both downloads have produced a value, then again
                // whenever either one changes, pairing it with the latest value of the other.
                emitAll(
                    combine(
                        firstLoadResultFlow,
                        secondLoadResultFlow
                    ) { downloadResult,
                        secondDownloadResult ->
                        item.copy(
                            loadResult = (item.loadResult as LoadResult.LoadSuccess).copy(
                                downloadResult = downloadResult
                            ),
                            secondLoadResult = (item.secondLoadResult as LoadResult.LoadSuccess).copy(
                                downloadResult = secondDownloadResult
                            )
                        )
                    }
                )
            } else {
                // Reached when at least one result is not a success, so a successful
                // secondLoadResult alone starts no download.
                if (item.loadResult is LoadResult.LoadSuccess) {
                    emitAll(
                        downloader.download((item.loadResult as LoadResult.LoadSuccess).url)
                            .map { downloadResult ->
                                item.copy(
                                    loadResult = (item.loadResult as LoadResult.LoadSuccess).copy(
                                        downloadResult = downloadResult
                                    )
                                )
                            }
                    )
                }
            }
        }
    }
}
