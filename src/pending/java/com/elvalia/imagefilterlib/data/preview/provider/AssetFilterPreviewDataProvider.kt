package com.elvalia.imagefilterlib.data.preview.provider

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.URLUtil
import cn.t_2
import cn.u_2
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import app.filter.FilteredImageSaver
import previewdata.FilterPreviewItem
import java.io.IOException

/**
 * Provides filter previews stored in the assets.
 *
 * @param context android context
 * @param previewFileCache cache for file.
 */
class AssetFilterPreviewDataProvider(
    context: Context,
    private val previewFileCache: FilteredImageSaver
) : PreviewDataProvider {

    private val assetManager = context.assets

    /**
     * Check if provides given model.
     *
     * @param baseFilterModel to be checked.
     * @return whether this provider able to give preview data.
     */
    override fun canProvide(baseFilterModel: BaseFilterModel): Boolean {
        // Any non-empty preview path that is not http or https is treated as an asset path.
        return isLocalUrl(baseFilterModel)
    }

    /**
     * Create preview
     *
     * @param originalBitmap not used by this provider.
     * @param baseFilterModel to be checked.
     * @return single which returns one item.
     */
    override fun createPreview(originalBitmap: Bitmap?, baseFilterModel: BaseFilterModel) =
        t_2.c<FilterPreviewItem> { emitter ->
            loadPreview(this, baseFilterModel, emitter)
        }

    /**
     * Checks if url given is local.
     *
     * @param model to be checked.
     * @return whether url path of filter model is local url.
     */
    private fun isLocalUrl(model: BaseFilterModel): Boolean {
        // Null or empty paths go to the GPU provider, which handles exactly this case.
        if (model.filterPreviewUrl.isNullOrEmpty()) {
            return false
        }
        // Remote previews are not read from the assets.
        if (URLUtil.isHttpUrl(model.filterPreviewUrl)) {
            return false
        }
        if (URLUtil.isHttpsUrl(model.filterPreviewUrl)) {
            return false
        }

        // For example, a path like "filters/a.jpg" is accepted here.
        return true
    }

    /**
     * Load preview.
     *
     * @param provider provider whose assets and cache are used.
     * @param baseFilterModel to be checked.
     * @param emitter filter preview data emitter.
     */
    @SuppressLint("CheckResult")
    private fun loadPreview(
        provider: AssetFilterPreviewDataProvider,
        baseFilterModel: BaseFilterModel,
        emitter: u_2<FilterPreviewItem>
    ) {
        try {
            // The non-null assertion holds because canProvide only accepts a non-empty path. The
            // stream is never closed here.
            val cropInputStream = provider.assetManager.open(baseFilterModel.filterPreviewUrl!!)
            val bitmap = BitmapFactory.decodeStream(cropInputStream)

            // The single emits once the cache save ends; a failed save gives Uri.EMPTY.
            provider.previewFileCache.createSaveSingle(
                baseFilterModel.filterId,
                bitmap
            ).r({ uri -> emitter.onSuccess(FilterPreviewItem(baseFilterModel.filterId, uri)) },
                { emitter.onSuccess(FilterPreviewItem(baseFilterModel.filterId, Uri.EMPTY)) })
        } catch (exception: IOException) {
            // An asset that is missing or cannot be read gives Uri.EMPTY rather than an error, so
            // the whole stream keeps going.
            emitter.onSuccess(FilterPreviewItem(baseFilterModel.filterId, Uri.EMPTY))
        }
    }
}
