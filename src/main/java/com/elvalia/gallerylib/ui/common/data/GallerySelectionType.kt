/*
 * Parcelable sealed description of single or multiple selection, so it can be passed in arguments.
 * maxSelectionCount is derived from it: 1 for Single and maxCount for Multiple, e.g. Multiple(1,
 * 5, …) gives 5. Any new subclass must be added to that exhaustive when.
 */
package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class GallerySelectionType : Parcelable {

    @Parcelize
    data class Single(
        val hasToolbar: Boolean = true,
        val layoutOrder: LayoutOrder = LayoutOrder.ACTIONS_FIRST
    ) : GallerySelectionType()

    @Parcelize
    data class Multiple(
        val minCount: Int,
        val maxCount: Int,
        val preselectedUris: List<MediaUriData>,
        val allowDuplicatedSelection: Boolean
    ) : GallerySelectionType()

    // Largest number of items that may be selected
    val maxSelectionCount: Int
        get() = when (this) {
            is Single -> 1
            is Multiple -> maxCount
        }

}
