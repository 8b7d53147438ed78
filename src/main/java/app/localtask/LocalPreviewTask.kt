/*
 * Chooses between the bundled file and an empty uri by opening the preview path in the loader's
 * assets and closing it at once. Any exception from that check becomes Uri.EMPTY, so subscribers
 * receive a PreviewResult with the filter id instead of an error from the lookup.
 */
package app.localtask

import android.net.Uri
import app.filter.LocalPreviewLoader
import app.preview.PreviewResult
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * The preview of a filter whose preview picture is bundled (written from its caller
 * LocalPreviewLoader): the picture's uri in the app's assets, when the loader's assets hold it;
 * else an empty uri.
 */
class LocalPreviewTask(
    val loader: LocalPreviewLoader,
    val baseFilterModel: BaseFilterModel
) : SingleOnSubscribe<PreviewResult> {

    override fun subscribe(emitter: SingleEmitter<PreviewResult>) {
        val path = baseFilterModel.filterPreviewUrl.orEmpty()
        val uri = try {
            // The stream is opened only to prove the asset exists and is closed straight away;
            // nothing is read from it.
            loader.assets.open(path).close()
            Uri.parse("file:///android_asset/$path")
        } catch (e: Exception) {
            Uri.EMPTY
        }
        emitter.onSuccess(PreviewResult(baseFilterModel.filterId, uri))
    }
}
