/*
 * Holds a list of background models alongside a list of Int values; empty() starts both as new
 * mutable ArrayLists.
 */
package com.elvalia.imagedriplib.view.background.model

data class BackgroundDataWrapper(
    val backgroundDataModelList: MutableList<BackgroundDataModel>,
    val categoryBackgroundIndexMap: MutableList<Int>
) {
    companion object {
        fun empty(): BackgroundDataWrapper {
            return BackgroundDataWrapper(ArrayList(), ArrayList())
        }
    }
}
