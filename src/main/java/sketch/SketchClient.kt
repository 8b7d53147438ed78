/*
 * Uploads a photo to the sketch service with OkHttp and reports results through each
 * subscription's emitter and through resultSubject. Each subscription to createSketchObservable
 * builds a new request and enqueues it asynchronously. The call is stored in connection, so
 * connection holds the latest call. resultSubject starts with Loading and then receives whatever
 * onSketchResult or onSketchError is given.
 */
package sketch

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.node.z_2
import com.elvalia.securitylib.SecurityLib
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.subjects.BehaviorSubject
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.util.UUID

class SketchClient(val context: Application, val config: SketchCacheConfig) {

    /**
     * The client is built on first use, so creating the cache costs no network setup.
     */
    val client by lazy {
        // The default lazy mode is synchronized, so concurrent first uses still build one client.
        OkHttpClient
            .Builder()
            .addInterceptor(SketchServiceStandIn())
            .build()
    }

    //region reactive
    val resultSubject: BehaviorSubject<SketchResult> = BehaviorSubject.create()
    //endregion

    var connection: Call? = null

    init {
        // A BehaviorSubject replays its latest value, so early subscribers start from Loading.
        resultSubject.onNext(SketchResult.Loading)
    }

    /**
     * Sends the photo to the sketch service; emits Empty (the running request), then the sketch
     * (Success) or Error.
     */
    fun createSketchObservable(bitmap: Bitmap): Observable<SketchResult> =
        Observable.create { emitSketch(bitmap, it) }

    fun onSketchResult(sketchResult: SketchResult) {
        resultSubject.onNext(sketchResult)
    }

    fun onSketchError(throwable: Throwable) {
        resultSubject.onNext(SketchResult.Error(throwable))
    }

    private fun emitSketch(bitmap: Bitmap, emitter: ObservableEmitter<SketchResult>) {
        z_2.emitIfActive(emitter, SketchResult.Empty)
        // Each subscriber starts its own network call; the SketchCallback receives the emitter,
        // this client and the bitmap.
        connection = client.newCall(buildRequest(bitmap))
        connection!!.enqueue(SketchCallback(emitter, this, bitmap))
    }

    private fun buildRequest(bitmap: Bitmap): Request {
        // The last path segment is a token that is generated again for every request.
        val url = HttpUrl.Builder()
            .scheme("https")
            .host("api.example")
            .addPathSegment("sketch")
            .addPathSegment(SecurityLib.generateToken(context))
            .build()
        val stream = ByteArrayOutputStream()
        // JPEG at quality 90 drops any alpha channel, and the whole image is held in memory as
        // bytes before the upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "image",
                "someValue.jpg",
                stream.toByteArray().toRequestBody("image/jpg".toMediaType())
            )
            .build()
        // Each request also carries a fresh random UUID header and the app's package name.
        return Request.Builder()
            .url(url)
            .addHeader("X-Sketch-Token", UUID.randomUUID().toString())
            .addHeader("X-app-name", context.packageName)
            .post(body)
            .build()
    }
}
