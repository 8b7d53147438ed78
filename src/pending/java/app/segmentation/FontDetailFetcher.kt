/*
 * Holds Rx, OkHttp and Play services callbacks: loading font details, downloading a file, passing
 * on an ad load result, finishing a filter preview stream and clearing a pending request entry.
 * FontDetailFetcher makes a blocking HTTP call and turns the response into a DownloadResponse or
 * an error. Each class keeps only the values its single callback needs.
 */
package app.segmentation

import androidx.compose.animation.core.s_2
import androidx.compose.animation.core.y0_2
import androidx.compose.foundation.text.selection.f_2
import androidx.media3.exoplayer.l0_2
import app.download.DownloadResponse
import app.downloader.FileDownloader
import app.filterpreview.FilterImageModel
import app.filterpreview.FilterPackagesState
import app.fontdata.FontDetailRepository
import app.pending.PendingRequests
import app.resource.Resource
import app.rx.ObservableEmitter
import app.rx.ObservableOnSubscribe
import app.rx.SingleEmitter
import app.rx.SingleOnSubscribe
import app.rxactions.Action
import app.rxschedulers.Schedulers
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.japperlib.data.Status
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import yads.af_2
import yads.ig0
import yads.kb0
import yads.mf1
import yads.ye_2

internal class FontDetailLoadTask(
    private val repository: FontDetailRepository,
    private val request: FontDetailRequest,
) : ObservableOnSubscribe<Resource<FontDetailResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Resource<FontDetailResponse>>) {
        val response = FontDetailResponse(null)
        // A LOADING resource with an empty response goes out before any fetch starts, so observers
        // can show progress first.
        emitter.onNext(Resource(Status.LOADING, response, null))
        val fonts = repository.fontDataSource.fetchFonts()
        // The font fetch is subscribed on the io scheduler, so subscribe returns without waiting
        // for it.
        io.reactivex.internal.operators.observable.d_2(fonts, l0_2(y0_2(4), 10))
            .subscribeOn(Schedulers.io)
            .subscribe(com.applovin.impl.sdk.nativeAd.c_2(f_2(emitter, request, repository, 2), 9))
    }
}

internal class FontDetailFetcher(
    private val source: s_2,
    private val downloader: FileDownloader,
) : SingleOnSubscribe<DownloadResponse> {
    override fun subscribe(emitter: SingleEmitter<DownloadResponse>) {
        val response: Response
        try {
            val request = Request.Builder().url(source.b as String).build()
            // execute() blocks until the response arrives, so this must run off the main thread; a
            // failure here returns early because there is no body to read.
            response = downloader.client.newCall(request).execute()
        } catch (ex: Exception) {
            emitter.onError(ex)
            return
        }

        val body: ResponseBody? = response.body
        try {
            val inputStream: InputStream? = body?.byteStream()
            // A null body gives 0; OkHttp reports -1 when the length is unknown.
            val length: Long = body?.contentLength() ?: 0L
            // A missing ETag header becomes an empty string instead of null.
            val eTag = response.headers["ETag"] ?: ""

            if (response.isSuccessful) {
                // With a null body, inputStream!! throws, and the catch below passes that to
                // onError; on success the open stream goes to the consumer, which must close it.
                emitter.onSuccess(
                    DownloadResponse(source, inputStream!!, length, eTag)
                )
            } else {
                // isSuccessful covers codes 200 to 299; any other status becomes an IOException
                // carrying the status message.
                emitter.onError(IOException(response.message))
            }
        } catch (ex: Exception) {
            emitter.onError(ex)
        }
    }
}

internal class YandexLoadCallback(
    private val target: ye_2,
    private val config: ig0,
) : mf1<af_2> {
    override fun invoke(result: af_2) {
        kb0.a(target, config, result)
    }
}

internal class FilterPreviewCompletion(
    private val emitter: ObservableEmitter<FilterPackagesState>,
    private val filterImages: ArrayList<FilterImageModel>,
) : Action {
    override fun run() {
        // Runs after every preview is done: it emits the full list with no single changed item,
        // then completes the stream.
        val state = FilterPackagesState(filterImages, null)
        emitter.onNext(state)
        emitter.onComplete()
    }
}

internal class PendingRequestCleanup(
    private val pendingRequests: PendingRequests,
    private val key: String,
) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> {
        // Locking on pendingRequests keeps the removal from racing other code that locks the same
        // object; the task is returned unchanged so the chain continues with its result.
        synchronized(pendingRequests) {
            pendingRequests.requests.remove(key)
            return task
        }
    }
}
