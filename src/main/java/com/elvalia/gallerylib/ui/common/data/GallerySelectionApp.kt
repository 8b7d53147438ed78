/*
 * Two parcelable singleton options that can travel in Bundles and be matched exhaustively with
 * when.
 */
package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class GallerySelectionApp : Parcelable {

    @Parcelize
    object NativeApp : GallerySelectionApp()

    @Parcelize
    object GooglePhotosApp : GallerySelectionApp()
}
