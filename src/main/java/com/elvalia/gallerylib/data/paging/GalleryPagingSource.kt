/*
 * PagingSource that loads gallery pages forward only through GalleryController, keyed by page
 * index starting at 0, for one folder or, when folderName is null, all folders.
 */
package com.elvalia.gallerylib.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.MediaPageRequest
import app.gallery.GalleryMediaItemData

internal class GalleryPagingSource(
    private val controller: GalleryController,
    private val folderName: String?,
    private val loadCount: Int
) : PagingSource<Int, GalleryMediaItemData>() {

    /**
     * Returns the index of the page nearest the anchor: a nextKey of 4 gives 3. A last page has no
     * nextKey, so this returns null and load restarts at 0.
     */
    override fun getRefreshKey(state: PagingState<Int, GalleryMediaItemData>): Int? {
        return state.anchorPosition
            ?.let { state.closestPageToPosition(it); state.closestPageToPosition(it) }
            ?.let { it.nextKey?.minus(1) }
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, GalleryMediaItemData> {
        return try {
            val pageIndex = params.key ?: 0
            val mediaItems = controller.getMediaItems(
                MediaPageRequest(
                    pageIndex = pageIndex,
                    folderName = folderName,
                    loadCount = loadCount
                )
            )
            // Int.MIN_VALUE leaves the item counts unknown; an empty page sets nextKey to null,
            // ending the list.
            LoadResult.Page(
                itemsBefore = Int.MIN_VALUE,
                itemsAfter = Int.MIN_VALUE,
                prevKey = null,
                nextKey = if (mediaItems.isNotEmpty()) pageIndex + 1 else null,
                data = mediaItems
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
