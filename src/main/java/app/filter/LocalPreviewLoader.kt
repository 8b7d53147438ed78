/*
 * Filter processor for preview URLs that are set but are neither http nor https. applyFilter
 * ignores the bitmap and returns a Single that runs LocalPreviewTask with this loader, which
 * exposes its asset manager and FilterFactory.
 */
package app.filter

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.webkit.URLUtil
import app.effects.FilterFactory
import app.localtask.LocalPreviewTask
import app.preview.PreviewResult
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import io.reactivex.internal.operators.single.SingleCreate

class LocalPreviewLoader(
    context: Context, val cache: FilterFactory
) : FilterProcessor {

    val assets: AssetManager = context.assets

    override fun isApplicable(baseFilterModel: BaseFilterModel): Boolean {
        // For example, a plain relative path matches here, while an https URL goes to
        // RemotePreviewLoader and an empty one goes to GpuPreviewLoader.
        return !baseFilterModel.filterPreviewUrl.isNullOrEmpty()
                && !URLUtil.isHttpUrl(baseFilterModel.filterPreviewUrl)
                && !URLUtil.isHttpsUrl(baseFilterModel.filterPreviewUrl)
    }

    override fun applyFilter(bitmap: Bitmap?, baseFilterModel: BaseFilterModel): SingleCreate<PreviewResult> {
        return SingleCreate(LocalPreviewTask(this, baseFilterModel))
    }
}
