/*
 * Builds and updates the gallery widget's state as a shared flow. loadInitialState publishes a
 * loading widget whose only item is a native-gallery entry. loadWidgetContent and loadNext fetch
 * pages of 50 media items and append them to the list. handlePermissionResultAction records the
 * new storage permission and restarts paging from page 0. Every step after the first reads the
 * latest replayed state, so loadInitialState has to emit before the others. currentPage and the
 * permission holder are shared by all of these paths.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.MediaPageRequest
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.StoragePermissionEvent
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull

import media.model.Counter

import permission.PermissionStateHolder

class GalleryStateLoader(private val dataSource: Counter,
                         private val galleryController: GalleryController,
                         private val permissionState: PermissionStateHolder,) {
    /**
     * Index of the last page requested. -1 means none yet, so the next loadNext asks for page 0.
     */
    private var currentPage = -1
    /**
     * The latest state is kept for a later collector and for the loader's own reads of it, and a
     * two-slot buffer that drops the oldest value keeps emit from suspending.
     */
    private val _state: MutableSharedFlow<WidgetState.GalleryWidget> = MutableSharedFlow(
        replay = 1, extraBufferCapacity = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val state = _state.asSharedFlow()


    /**
     * Returns null for a null template without emitting anything. Otherwise the widget gets a
     * fresh id from dataSource and becomes the replayed state that later loads read.
     */
    suspend fun loadInitialState(template: HomePageTemplate.HomePageTemplateGallery?): WidgetState.GalleryWidget? {
        template ?: return null

        val widget = WidgetState.GalleryWidget(
            widgetId = dataSource.increment(),
            state = GalleryState.LoadingState(
                galleryItems = listOf(
                    GalleryState.GalleryItem.NativeGalleryItem(
                        DeepLinks.NATIVE_GALLERY.uri,
                        DeepLinks.NATIVE_GALLERY.uri, template.placeHolderDrawable,
                    )
                ),
                permissionState = permissionState.state,
                hasNextPage = true,
                placeHolderDrawable = template.placeHolderDrawable,
                backgroundColor = template.backgroundColor,
                permissionTitleColor = template.permissionTitleColor,
            ),
        )

        _state.emit(widget)
        return widget
    }


    /**
     * Handle user actions for storage permission system dialog.
     */
    suspend fun handlePermissionResultAction(result: StoragePermissionEvent.PermissionEvent.PermissionResult) {
        val accessPermissionState = result.storagePermissionState

        // The permanent denial is stored first, so the DENIED branch below maps to
        // PERMANENTLY_DENIED.
        if (result.isPermanentlyDenied) {
            permissionState.isPermanentlyDenied = result.isPermanentlyDenied
            permissionState.state = GalleryPermissionState.PERMANENTLY_DENIED

        }

        val galleryPermissionState = when (accessPermissionState) {
            StoragePermissionState.FULL_ACCESS -> GalleryPermissionState.GRANTED
            StoragePermissionState.PARTIALLY_GRANTED -> GalleryPermissionState.PARTIAL_GRANTED
            StoragePermissionState.DENIED -> {
                if (permissionState.isPermanentlyDenied) {
                    GalleryPermissionState.PERMANENTLY_DENIED
                } else {
                    GalleryPermissionState.DENIED
                }
            }
        }

        // When canReadGallery accepts the mapped state, the stored permanent denial is cleared, so
        // a later DENIED result maps to plain DENIED again.
        if (androidx.compose.runtime.GalleryChecks.canReadGallery(galleryPermissionState)) {
            permissionState.isPermanentlyDenied = false
        }

        permissionState.state = galleryPermissionState

        // The latest state (the flow keeps it); returns if there is none.
        val latestState = _state.firstOrNull() ?: return
        // While a load is running, the permission is only recorded and the running load is not
        // restarted.
        if (latestState.state is GalleryState.LoadingState) return

        // Reset paging so loading restarts from the first page.
        currentPage = -1

        val templateId = latestState.state.placeHolderDrawable

        // The list goes back to the native gallery entry alone and the loaded media are dropped.
        // The reload then rebuilds the list under the new permission.
        val loadingState = GalleryState.LoadingState(
            listOf(
                GalleryState.GalleryItem.NativeGalleryItem(
                    DeepLinks.NATIVE_GALLERY.uri,
                    DeepLinks.NATIVE_GALLERY.uri, placeHolderDrawable = templateId
                )
            ),
            hasNextPage = true,
            permissionState = permissionState.state,
            placeHolderDrawable = templateId,
            backgroundColor = latestState.state.backgroundColor,
            permissionTitleColor = latestState.state.permissionTitleColor,
        )

        _state.emit(
            WidgetState.GalleryWidget(
                widgetId = latestState.widgetId,
                state = loadingState,
            )
        )

        // loadNext reads this loading state, emits another loading state and fetches page 0.
        loadNext()
    }

    /**
     * Suspends until the next page has been fetched and emitted, then returns the read-only flow.
     */
    suspend fun loadWidgetContent(): SharedFlow<WidgetState.GalleryWidget> {
        loadNext()
        return state
    }

    /**
     * Emits a loading copy of the latest state, fetches the page after currentPage, and emits a
     * success state with that page appended. Only a success state without a next page stops it;
     * any other state lets it go on.
     */
    suspend fun loadNext() {
        val latestState = _state.firstOrNull() ?: return

        if (latestState.state is GalleryState.SuccessState) {
            if (!latestState.state.hasNextPage) {
                return
            }
        }

        // The loading state keeps the current items, so the list stays shown while the page loads.
        _state.emit(
            WidgetState.GalleryWidget(
                latestState.widgetId,
                state = GalleryState.LoadingState(
                    galleryItems = latestState.state.galleryItems,
                    hasNextPage = false,
                    permissionState = latestState.state.permissionState,
                    placeHolderDrawable = latestState.state.placeHolderDrawable,
                    backgroundColor = latestState.state.backgroundColor,
                    permissionTitleColor = latestState.state.permissionTitleColor,
                ),
            )
        )

        // currentPage advances before the fetch, so a fetch that fails still leaves it on the new
        // page.
        val nextPage = currentPage + 1

        currentPage = nextPage

        // Asks for 50 items of page nextPage, with a null folder name.
        val galleryItems = galleryController.getMediaItems(
            pageRequest = MediaPageRequest(
                pageIndex = nextPage,
                loadCount = 50, folderName = null,
            )
        )

        val templateId = latestState.state.placeHolderDrawable

        val galleryItemsOfPage = galleryItems.map {
            GalleryState.GalleryItem.MediaItem(
                id = it.galleryMediaItem.id.toString(),
                uri = it.galleryMediaItem.mediaUri,
                placeHolderDrawable = templateId,
            )
        }

        val oldList = latestState.state.galleryItems
        // The previous state's list is copied, not changed, and the new page is added after the
        // old items.
        val newList = ArrayList(oldList).apply {
            addAll(galleryItemsOfPage)
        }

        // A full page means more may follow. 50 items give hasNextPage true, while 49 items or an
        // empty page give false.
        _state.emit(
            WidgetState.GalleryWidget(
                latestState.widgetId,
                state = GalleryState.SuccessState(
                    galleryItems = newList,
                    hasNextPage = galleryItemsOfPage.size >= 50,
                    permissionState = latestState.state.permissionState,
                    placeHolderDrawable = latestState.state.placeHolderDrawable,
                    backgroundColor = latestState.state.backgroundColor,
                    permissionTitleColor = latestState.state.permissionTitleColor,
                )
            )
        )
    }
}
