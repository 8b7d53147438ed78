/*
 * Save screen state: the save indicator is VISIBLE only while the Resource is loading, and a null
 * resource counts as idle.
 */
package com.elvalia.imagedriplib

import android.view.View

internal data class DripSaveViewState(
    val resultResource : Resource?
){
    fun isLoading(): Boolean {
        return resultResource != null && resultResource.isLoading()
    }

    val saveVisibility: Int
        get() = if(resultResource != null && resultResource.isLoading()) View.VISIBLE else View.GONE
}
