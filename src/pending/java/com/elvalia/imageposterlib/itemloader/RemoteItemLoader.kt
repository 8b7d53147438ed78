package com.elvalia.imageposterlib.itemloader

import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.gpuimage.GPUImageResult
import com.elvalia.imageposterlib.itemloader.ItemLoadResult.RemoteItemResult
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import ip.n_2
import itemdata.ItemDataDownloader

internal class RemoteItemLoader(
    private val segmentationLoader: SegmentationLoader,
    private val itemDataDownloader: ItemDataDownloader,
    private val gpuImageLoader: GPUImageLoader
) {

    fun loadItem(item: BaseItem): n_2<RemoteItemResult> {

        val itemDataDownloadObservable = itemDataDownloader
            .download(item.data)
            .C()

        return itemDataDownloadObservable.y { fileBoxResult ->

            when (fileBoxResult) {

                is FileBoxResponse.Completed -> {
                    // Point the item data at the downloaded local files
                    fileBoxResult.responses().forEach { fileBoxItem ->
                        if (fileBoxItem.record().url() == item.data.lutFilePath) {
                            // This mutates item.data in place, so the same BaseItem keeps these
                            // paths afterwards. If both URLs are equal, only lutRemoteFilePath is
                            // set because of the else-if.
                            item.data.lutRemoteFilePath = fileBoxItem.record().filePath()
                        } else if (fileBoxItem.record().url() == item.data.acvFilePath) {
                            item.data.acvRemoteFilePath = fileBoxItem.record().filePath()
                        }
                    }

                    val segmentationObservable = segmentationLoader.getResultObservable()
                    // applyFilter runs after the remote paths are assigned, so it receives
                    // item.data with them already set.
                    val gpuObservable = gpuImageLoader.applyFilter(item.data)

                    n_2.h(segmentationObservable, gpuObservable) { t1, t2 ->
                        RemoteItemResult(
                            item,
                            segmentationResult = t1,
                            gpuImageResult = t2,
                            downloadResult = fileBoxResult
                        )
                    }
                }
                else -> {
                    // A response that is not Completed still yields a result: segmentation only,
                    // with an empty GPU result. The response is kept so the caller can tell what
                    // happened.
                    val segmentationObservable = segmentationLoader.getResultObservable()
                    segmentationObservable.M {
                        RemoteItemResult(
                            item,
                            segmentationResult = it,
                            gpuImageResult = GPUImageResult.Empty(0),
                            downloadResult = fileBoxResult
                        )
                    }
                }
            }
        }
    }
}
