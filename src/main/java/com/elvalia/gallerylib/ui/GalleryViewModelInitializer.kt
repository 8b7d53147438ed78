/*
 * Builds a GalleryFragmentViewModel from CreationExtras, typed as a function so it can act as a
 * view model initializer. It reads the application from the extras and builds an image-only
 * GalleryController with the given face detection config and no excluded folders. It then creates
 * a new EventFlowHolder and passes these objects, with the selection type and max count, to the
 * view model constructor.
 */
package com.elvalia.gallerylib.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState

class GalleryViewModelInitializer(
    @JvmField val selectedUris: List<MediaUriData>?,
    @JvmField val faceDetectionConfig: FaceDetectionConfig?,
    @JvmField val selectedListState: SelectedMediaListViewState?,
    @JvmField val selectionType: GallerySelectionType,
    @JvmField val maxSelectionCount: Int
) : (CreationExtras) -> GalleryFragmentViewModel {
    override fun invoke(extras: CreationExtras): GalleryFragmentViewModel {
        // The !! throws if the extras carry no application, so a provider must supply
        // APPLICATION_KEY before this is invoked.
        val application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
        val context = application.applicationContext!!
        val galleryContentResolver = GalleryController(
            config = GalleryControllerConfig(
                galleryMediaType = GalleryMediaType.IMAGE,
                faceDetectionConfig = faceDetectionConfig,
                excludedFolders = emptyList()
            ), context = context
        )
        // Each invocation creates its own holder, so view models built here never share an event
        // flow.
        val eventFlowHolder = EventFlowHolder()
        val notificationHelper = androidx.datastore.core.okio.a_2(context)
        val permissions = androidx.datastore.core.okio.a_2(context)
        return GalleryFragmentViewModel(
            galleryContentResolver,
            selectedListState,
            eventFlowHolder,
            notificationHelper,
            permissions,
            selectionType,
            maxSelectionCount
        )
    }
}
