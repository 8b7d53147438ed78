package app.filter

import android.net.Uri
import app.preview.PreviewResult
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The preview role of this task (the download role waits in src/pending/java,
 * RemotePreviewTask.2.kt): input is a BaseFilterModel and handler is a RemotePreviewLoader. The
 * filter's preview picture is fetched through the loader's file box; the result is the local file's
 * uri, or an empty uri when the fetch fails or there is no URL.
 */
class RemotePreviewTask(val input: Any, val handler: Any) : SingleOnSubscribe<PreviewResult> {

    override fun subscribe(emitter: SingleEmitter<PreviewResult>) {
        val filter = input as BaseFilterModel
        val filterPreviewUrl = filter.filterPreviewUrl
        if (!filterPreviewUrl.isNullOrEmpty()) {
            val loader = handler as RemotePreviewLoader
            val disposable = loader.fileBox.get(FileBoxRequest(filterPreviewUrl))
                .subscribeOn(Schedulers.io())
                .filter { it is FileBoxResponse.Success || it is FileBoxResponse.Error }
                .firstOrError()
                .subscribe({ response ->
                    val uri = if (response is FileBoxResponse.Success) {
                        Uri.fromFile(File(response.record.originalFilePath))
                    } else {
                        Uri.EMPTY
                    }
                    emitter.onSuccess(PreviewResult(filter.filterId, uri))
                }, {
                    emitter.onSuccess(PreviewResult(filter.filterId, Uri.EMPTY))
                })
            // Disposing the Single cancels the file load.
            emitter.setCancellable { disposable.dispose() }
            return
        }
        // With no URL, the result succeeds at once with an empty Uri instead of an error.
        emitter.onSuccess(PreviewResult(filter.filterId, Uri.EMPTY))
    }
}
