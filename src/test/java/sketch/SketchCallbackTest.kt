/*
 * Hands SketchCallback a Response built by hand with code 213 and an SVG body, and wraps the call
 * in Observable.create so that toList().blockingGet() gathers everything the callback emits. The
 * test expects exactly one SketchResult, an Error whose throwable is WrongDateException.
 */
package sketch

import android.graphics.Bitmap
import com.elvalia.imagesketchlib.sketchdownloader.WrongDateException
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The sketch service answers 213 when the device's date is wrong: the sketch ends as an error
 * that says so (the screen tells the user to set the date), and nothing is parsed.
 */
@RunWith(RobolectricTestRunner::class)
class SketchCallbackTest {

    @Test
    fun wrongDateAnswerEndsAsWrongDateError() {
        val app = RuntimeEnvironment.getApplication()
        val sketchClient = SketchClient(app, SketchCacheConfig(app, 1L))
        val request = Request.Builder().url("https://api.example/sketch/").build()
        val response = Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
            .code(213).message("date").body("<svg/>".toResponseBody(null)).build()
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

        // onResponse runs on the subscribing thread inside the create block, so blockingGet
        // returns only once the callback has completed or failed the emitter.
        val results = Observable.create { emitter: ObservableEmitter<SketchResult> ->
            SketchCallback(emitter, sketchClient, photo).onResponse(OkHttpClient().newCall(request), response)
        }.toList().blockingGet()

        assertTrue(results.size == 1)
        val result = results[0]
        assertTrue(result is SketchResult.Error && result.throwable is WrongDateException)
    }
}
