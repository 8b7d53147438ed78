package com.elvalia.imagefilterlib.viewmodel

import android.app.Application
import app.filter3.FilterManager
import function.Action2

/**
 * Creates the [FilterManager] from the application context and the view model's
 * image store and cache manager.
 */
class ImageFilterProcessorProvider(
    val application: Application,
    val viewModel: ImageFilterFragmentViewModel
) : Action2 {

    /**
     * A new FilterManager is built on every call, but it always shares the view model's image
     * store and cache manager.
     */
    override fun invoke(): Any {
        return FilterManager(
            application.applicationContext,
            viewModel.imageStore,
            viewModel.cacheManager
        )
    }
}
