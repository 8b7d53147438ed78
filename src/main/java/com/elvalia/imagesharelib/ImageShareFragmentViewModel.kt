/*
 * Keeps the share screen's config and file path, and publishes a result built from the config
 * through LiveData. Creating the view model also starts a coroutine that refreshes file counts for
 * media folders.
 */
package com.elvalia.imagesharelib

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.content.FileCountHelper
import kotlinx.coroutines.launch

internal class ImageShareFragmentViewModel(appContext: Context) : ViewModel() {

    private val _resultLiveData = MutableLiveData<ShareFragmentResult>()
    val resultLiveData: LiveData<ShareFragmentResult>
        get() = _resultLiveData

    private var shareConfig: ShareFragmentConfig? = null
    private var filePath: String? = null

    /**
     * The refresh runs in viewModelScope, so clearing the view model cancels it, and updateConfig
     * does not wait for it.
     */
    init {
        viewModelScope.launch {
            FileCountHelper.updateFileCountsForMediaFolders(appContext)
        }
    }

    /**
     * Each call replaces both stored values and emits a new result holding only the config;
     * setting value requires the main thread.
     */
    fun updateConfig(shareFragmentConfig: ShareFragmentConfig, filePath: String) {
        this.shareConfig = shareFragmentConfig
        this.filePath = filePath
        _resultLiveData.value = ShareFragmentResult(
            shareConfig = shareFragmentConfig,
        )
    }

}
