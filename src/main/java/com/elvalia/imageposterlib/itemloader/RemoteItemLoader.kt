/*
 * Loads a remote item by downloading its data files first, then pairing the segmentation stream
 * with a GPU filter run once the files are local. The download stream drives everything through
 * switchMap. On success, matching records rewrite the item's lut and acv remote paths before
 * filtering. On any other response, only segmentation results are passed on, each wrapped with
 * that response.
 */
package com.elvalia.imageposterlib.itemloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.gpuimage.GpuImageLoadResult
import com.elvalia.imageposterlib.itemloader.ItemLoadResult.RemoteItemResult
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import io.reactivex.Observable as n_2
import cache.ItemCache as ItemDataDownloader

internal class RemoteItemLoader(
    private val segmentationLoader: SegmentationLoader,
    private val itemDataDownloader: ItemDataDownloader,
    private val gpuImageLoader: GPUImageLoader
) {

    fun loadItem(item: BaseItem): n_2<RemoteItemResult> {

        val itemDataDownloadObservable = itemDataDownloader
            .download(item.data)

        // switchMap drops the inner stream built for the previous download emission each time the
        // download emits again, so only the latest response feeds results.
        return itemDataDownloadObservable.switchMap { fileBoxResult ->

            when (fileBoxResult) {

                is FileBoxMultiResponse.Success -> {
                    // Point the item data at the downloaded local files
                    fileBoxResult.data.forEach { fileBoxItem ->
                        if (fileBoxItem.record.url == item.data.lutFilePath) {
                            // A record matches by its url and the first branch wins, so if
                            // lutFilePath and acvFilePath are equal, only lutRemoteFilePath is set
                            // for that record.
                            item.data.lutRemoteFilePath = fileBoxItem.record.originalFilePath
                        } else if (fileBoxItem.record.url == item.data.acvFilePath) {
                            item.data.acvRemoteFilePath = fileBoxItem.record.originalFilePath
                        }
                    }

                    val segmentationObservable = segmentationLoader.getResultObservable()
                    // applyFilter is called after the loop, so it sees the rewritten remote paths
                    // in item.data.
                    val gpuObservable = gpuImageLoader.applyFilter(item.data)

                    n_2.combineLatest(segmentationObservable, gpuObservable) { t1, t2 ->
                        RemoteItemResult(
                            item,
                            segmentationResult = t1,
                            gpuImageLoadResult = t2,
                            fileBoxMultiResponse = fileBoxResult
                        )
                    }
                }
                else -> {
                    val segmentationObservable = segmentationLoader.getResultObservable()
                    // Each segmentation result is reported with GPU state Running(0), since no
                    // filter is started until the download succeeds.
                    segmentationObservable.map {
                        RemoteItemResult(
                            item,
                            segmentationResult = it,
                            gpuImageLoadResult = GpuImageLoadResult.Running(0),
                            fileBoxMultiResponse = fileBoxResult
                        )
                    }
                }
            }
        }
    }
}
