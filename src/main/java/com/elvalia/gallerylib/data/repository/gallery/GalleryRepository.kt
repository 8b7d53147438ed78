/*
 * Loads folder lists and media pages from the device through two loaders, running each call on the
 * IO dispatcher. IMAGE and VIDEO query one loader method; ALL queries both and merges the results,
 * folders by folderId and media by concatenation. Folders with an empty id or name are dropped and
 * the rest sorted with FolderComparator; media is sorted with ItemComparator and returned with its
 * request as a GalleryMediaResult.
 */
package com.elvalia.gallerylib.data.repository.gallery

import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import folder.FolderComparator
import app.gallery3.GalleryFolderItem
import app.gallery3.GalleryFolderLoader
import app.gallery.GalleryMedia
import app.gallery.GalleryMediaRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.compare.GalleryMediaDataSourceResult
import app.compare.GalleryMediaLoader
import app.compare.ItemComparator

internal class GalleryRepository(
    private val mediaDataSource: GalleryMediaLoader,
    private val folderDataSource: GalleryFolderLoader
) {

    /**
     * Get all folders
     * */
    suspend fun getFolders(
        mediaType: GalleryMediaType,
        excludedFolders: List<String>
    ): List<GalleryFolderItem> {
        return withContext(Dispatchers.IO) {
            var folders = when (mediaType) {
                GalleryMediaType.IMAGE -> {
                    folderDataSource.loadImageFolders(excludedFolders)
                }

                GalleryMediaType.VIDEO -> {
                    folderDataSource.loadVideoFolders(excludedFolders)
                }

                GalleryMediaType.ALL -> {
                    // Image folders go in first, keyed by folderId, so a folder holding both media
                    // kinds keeps its image entry and only takes the preview and date from the
                    // video side.
                    val mergedMap = hashMapOf<String, GalleryFolderItem>()
                    val imageFolders = folderDataSource.loadImageFolders(excludedFolders)
                    val videoFolders = folderDataSource.loadVideoFolders(excludedFolders)
                    imageFolders.forEach { item ->
                        mergedMap[item.folderId] = item
                    }
                    // Keep the newest preview for folders holding both images and videos
                    videoFolders.forEach { item ->
                        if (mergedMap.containsKey(item.folderId)) {
                            // For example, with an image entry at lastModified 100 and a video
                            // entry at 200, the image entry takes the video's previewFileUri and
                            // lastModified 200; with 300 against 200 it is left as is.
                            mergedMap[item.folderId]?.let { originalContent ->
                                if (item.lastModified > originalContent.lastModified) {
                                    mergedMap[item.folderId]?.previewFileUri = item.previewFileUri
                                    mergedMap[item.folderId]?.lastModified = item.lastModified
                                }
                            }
                        } else {
                            mergedMap[item.folderId] = item
                        }
                    }
                    // HashMap order is arbitrary; the sort below gives the list its order.
                    mergedMap.values.toList()
                }
            }
            // Filtering after the merge also removes blank entries that came from either loader.
            folders =
                folders.filter { it.folderId.isNotEmpty() && it.folderName.isNotEmpty() }.sortedWith(
                    FolderComparator()
                )

            folders
        }
    }

    /**
     * Get content from gallery
     * */
    suspend fun getMediaList(request: GalleryMediaRequest): GalleryMediaResult {
        return withContext(Dispatchers.IO) {
            var mediaItems =
                when (request.galleryMediaType) {
                    GalleryMediaType.IMAGE -> {
                        mediaDataSource.loadImages(
                            count = request.pageCount,
                            offset = request.getStartIndex(),
                            folderFilter = request.folderConfig
                        )
                    }

                    GalleryMediaType.VIDEO -> {
                        mediaDataSource.loadVideos(
                            count = request.pageCount,
                            offset = request.getStartIndex(),
                            folderFilter = request.folderConfig
                        )
                    }

                    // Requests pageCount images and pageCount videos at the same offset and
                    // concatenates them, for example two requests of 30 each for pageCount 30; the
                    // merged list is then ordered by the sort below rather than by type.
                    GalleryMediaType.ALL -> {
                        val imageMedias = arrayListOf<GalleryMedia>()
                        imageMedias.addAll(
                            mediaDataSource.loadImages(
                                count = request.pageCount,
                                offset = request.getStartIndex(),
                                folderFilter = request.folderConfig
                            )
                        )
                        imageMedias.addAll(
                            mediaDataSource.loadVideos(
                                count = request.pageCount,
                                offset = request.getStartIndex(),
                                folderFilter = request.folderConfig
                            )
                        )
                        imageMedias
                    }
                }

            // Sorting with ItemComparator happens for every media type, so callers get one
            // ordering whether the list came from one loader or two.
            val galleryMediaDataSourceResult = GalleryMediaDataSourceResult(
                request, mediaItems.sortedWith(ItemComparator<GalleryMedia>())
            )

            // The list is taken from the data source result and paired with the original request.
            val galleryMediaResult = GalleryMediaResult(
                request, galleryMediaDataList = galleryMediaDataSourceResult.galleryMediaDataList
            )
            galleryMediaResult
        }
    }
}
