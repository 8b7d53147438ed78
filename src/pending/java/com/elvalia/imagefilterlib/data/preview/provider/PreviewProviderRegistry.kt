package com.elvalia.imagefilterlib.data.preview.provider

import android.content.Context
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import app.filter.FilteredImageSaver

/**
 * Registry for preview data provider.
 */
class PreviewProviderRegistry(
        private val context: Context
) {

    private val previewFileCache = FilteredImageSaver(context)

    private val fileBox = FileCacheFactory.create(context, FileBoxConfig.createDefault())

    private val providers = ArrayList<PreviewDataProvider>()

    init {
        // Order matters: findProvider returns the first provider whose canProvide is true, so the
        // GPU provider wins over asset and URL ones for a model that more than one can handle.
        providers.add(GPUFilterPreviewDataProvider(context, previewFileCache))
        providers.add(AssetFilterPreviewDataProvider(context, previewFileCache))
        // The URL provider shares the saver with the other providers and is the only one given the
        // file cache.
        providers.add(UrlFilterPreviewDataProvider(fileBox, previewFileCache))
    }

    /**
     * Returns a provider which can handle the filter data based on the source.
     */
    fun findProvider(baseFilterModel: BaseFilterModel): PreviewDataProvider? {
        // Returns null when no provider can handle the model.
        return providers.firstOrNull { provider ->
            provider.canProvide(baseFilterModel)
        }
    }
}
