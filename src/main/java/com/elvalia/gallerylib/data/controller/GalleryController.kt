/*
 * Answers paged media queries for the gallery: getMediaItems turns a MediaPageRequest into a
 * GalleryMediaRequest, runs it through the repository on the IO dispatcher and wraps each result
 * as GalleryMediaItemData. The media type and excluded folders come from the config, so every page
 * loaded by one controller uses the same type and exclusions.
 */
package com.elvalia.gallerylib.data.controller

import android.content.Context
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
import com.elvalia.gallerylib.data.repository.gallery.GalleryRepository
import app.gallery3.GalleryFolderLoader
import app.gallery.FolderFilter
import app.gallery.GalleryMediaItemData
import app.gallery.GalleryMediaRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.compare.GalleryMediaLoader

class GalleryController(
    context: Context,
    val config: GalleryControllerConfig,
) {
    // Face detection database, created only on first access
    private val faceDetectionDatabase by lazy { FaceDetectionDatabase.getInstance(context) }

    internal val repository: GalleryRepository =
        GalleryRepository(
            GalleryMediaLoader(context),
            GalleryFolderLoader(context),
        )

    /**
     * Get media items from gallery
     * This will be used for paging
     * @param pageRequest [MediaPageRequest]
     * @return [List] of [GalleryMediaItemData]
     * */
    suspend fun getMediaItems(pageRequest: MediaPageRequest): List<GalleryMediaItemData> {
        return withContext(Dispatchers.IO) {
            // A non-null folderName gives FolderFilter.Single and ignores excludedFolders, while
            // null gives FolderFilter.All(excludedFolders); for example, folderName "Camera"
            // queries only that folder, even if "Camera" is also listed as excluded.
            repository.getMediaList(
                GalleryMediaRequest(
                    pageIndex = pageRequest.pageIndex,
                    pageCount = pageRequest.loadCount,
                    galleryMediaType = config.galleryMediaType,
                    folderConfig = pageRequest.folderName?.let { FolderFilter.Single(it) }
                        ?: FolderFilter.All(config.excludedFolders),
                )
            ).galleryMediaDataList.map { GalleryMediaItemData(it) }
        }
    }
}
