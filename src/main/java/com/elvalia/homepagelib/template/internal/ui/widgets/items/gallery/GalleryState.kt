/*
 * Models what the home-page gallery widget shows. The sealed state is either loading or loaded,
 * and each carries the items, whether another page exists, the storage permission state, and
 * resource IDs for the placeholder and colors. Each item is either a media entry addressed by a
 * Uri or a native entry addressed by a deeplink, and both are keyed by a string id.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import android.net.Uri
import com.elvalia.gallerylib.ui.GalleryPermissionState

sealed class GalleryState {

    abstract val galleryItems: List<GalleryItem>
    abstract val hasNextPage: Boolean
    abstract val permissionState: GalleryPermissionState
    abstract val placeHolderDrawable: Int
    /**
     * GalleryWidgetView reads this and permissionTitleColor as color resource IDs passed to
     * ContextCompat.getColor, not as ARGB values.
     */
    abstract val backgroundColor: Int
    abstract val permissionTitleColor: Int


    sealed class GalleryItem(open val id: String) {
        data class MediaItem(
            override val id: String,
            val uri: Uri,
            val placeHolderDrawable: Int,
        ) : GalleryItem(id)

        data class NativeGalleryItem(
            override val id: String,
            val deeplink: String,
            val placeHolderDrawable: Int
        ) : GalleryItem(id)
    }

    data class LoadingState(
        override val galleryItems: List<GalleryItem>,
        override val hasNextPage: Boolean,
        override val permissionState: GalleryPermissionState,
        override val placeHolderDrawable: Int,
        override val backgroundColor: Int,
        override val permissionTitleColor: Int
    ) : GalleryState()

    data class SuccessState(
        override val galleryItems: ArrayList<GalleryItem>,
        override val hasNextPage: Boolean,
        override val permissionState: GalleryPermissionState,
        override val placeHolderDrawable: Int,
        override val backgroundColor: Int,
        override val permissionTitleColor: Int
    ) : GalleryState()
}
