/*
 * Filter processor for preview URLs starting with http or https. applyFilter ignores the bitmap
 * and returns a Single that runs RemotePreviewTask with the model and this loader, which exposes
 * its file box and FilterFactory.
 */
package app.filter

import android.graphics.Bitmap
import android.webkit.URLUtil
import com.elvalia.filebox.core.FileBox
import app.effects.FilterFactory
import app.preview.PreviewResult
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import io.reactivex.internal.operators.single.SingleCreate

class RemotePreviewLoader(
    val fileBox: FileBox,
    val cache: FilterFactory
) : FilterProcessor {

    override fun isApplicable(baseFilterModel: BaseFilterModel): Boolean {
        return !baseFilterModel.filterPreviewUrl.isNullOrEmpty()
                && (URLUtil.isHttpUrl(baseFilterModel.filterPreviewUrl) || URLUtil.isHttpsUrl(baseFilterModel.filterPreviewUrl))
    }

    override fun applyFilter(bitmap: Bitmap?, baseFilterModel: BaseFilterModel): SingleCreate<PreviewResult> {
        return SingleCreate(RemotePreviewTask(baseFilterModel, this@RemotePreviewLoader))
    }
}
