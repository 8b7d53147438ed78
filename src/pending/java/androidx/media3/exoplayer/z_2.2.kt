// The rest of z_2 (see z_2.kt in src/main/java): the cases whose targets still wait; cases 3 (a
// gallery lambda's mapping) and 9 (the filter list mapping) are built in main.
package androidx.media3.exoplayer

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.util.Log
import androidx.compose.foundation.pager.l0_2
import androidx.preference.Preference
import appcore.AppInstance
import backgroundresult.BackgroundBitmapResult
import backgroundresult.BitmapLoadResult
import app.segmentation.background.BackgroundState
import com.applovin.impl.h5_2
import com.applovin.impl.sdk.ad.b_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.encoders.EncodingException
import com.google.firebase.heartbeatinfo.a_2
import com.elvalia.doubleexposurelib.ui.DoubleExposureResultMapper
import com.elvalia.duotonelib.ui.view.DuoToneView
import com.elvalia.gallerylib.ui.GalleryLambda
import com.elvalia.segmentationuilib.Resource
import com.elvalia.segmentationuilib.Status
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.settings.SettingsApi
import components.ComponentContainer
import components.ComponentFactory
import components.Qualified
import app.result2.MagicResultHandler
import heartbeat.HeartbeatConsumer
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.location.impl.r_2
import jsonencoding.JsonDataEncoder
import jsonencoding.JsonValueObjectEncoder
import listenerutil.ListenerSet
import logging.Logger
import player.PlayerListener
import retries.RetryFunction
import rxcore.BitmapResultEmitter
import rxcore.BitmapResultSource
import rxcore.ObservableEmitter
import rxcore.ObservableOnSubscribe
import rxfunctions.Consumer
import rxfunctions.MapFunction
import rxfunctions.Predicate
import taskutil.TaskCallable
import transport.TransportBackend
import transportmodel.LogResponse
import app.useragent.UserAgent
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import yads.t31
import yads.tu0

// Several callbacks share this class; [b] selects the behaviour where they share a method.
class z_2WaitingCases(@JvmField val c: Any, @JvmField val b: Int) :
    ListenerSet.Event<Any?>,
    RetryFunction<TransportBackend.HttpRequest, TransportBackend.HttpResponse, IOException>,
    HeightCalculatorFactory.MeasureTabHeightFn,
    MapFunction<Any?, Any?>,
    Consumer<Any?>,
    ComponentFactory<Any?>,
    Predicate<Any?>,
    Preference.OnPreferenceClickListener,
    t31,
    Continuation<Any?, Any?>,
    ObservableOnSubscribe<Any?>,
    BitmapResultSource,
    FunctionWithThrowable<Any?, Any?> {
    /**
     * Hands the drawable, together with c cast to tu0, to the static tu0.a. A c of any other type
     * throws ClassCastException before the call.
     */
    override fun a(drawable: Drawable) {
        tu0.a(c as tu0, drawable)
    }

    /**
     * Only kind 4 treats c as a MagicResultHandler. Kind 11 and every unlisted kind both call c as
     * an l0_2 with the value, so they behave the same.
     */
    override fun accept(value: Any?) {
        when (b) {
            4 -> (c as MagicResultHandler).invoke(value)
            11 -> (c as l0_2).invoke(value)
            else -> (c as l0_2).invoke(value)
        }
    }

    /**
     * The kind fixes both the type of c and the type of the input. Kind 1 needs a b_2 and an h5_2,
     * kind 8 needs an l0_2 and accepts any input, and every other kind needs an r_2 with a
     * LocationManager input.
     */
    override fun apply(input: Any?): Any? = when (b) {
        1 -> b_2.c(c as b_2, input as h5_2)
        8 -> (c as l0_2).invoke(input)
        else -> r_2.b(c as r_2, input as LocationManager)
    }

    /**
     * Each subscription emits exactly two resources, LOADING and then either ERROR or SUCCESS, and
     * then completes. The file map and the decode both run inside this call, on whatever thread
     * subscribes.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val loadingResult = BackgroundBitmapResult(null)
        // LOADING is emitted before any file work, so observers see progress even if decoding
        // fails.
        emitter.onNext(Resource(Status.LOADING, loadingResult, null))
        // Maps each downloaded file's url to its local path.
        val paths = HashMap<Any?, Any?>()
        // c must be a CombinedState. Any other type throws here, after LOADING has already gone
        // out, so observers would see LOADING followed by the cast error rather than an ERROR
        // resource.
        val state = c as BackgroundState.CombinedState
        // For example, items A→/a.png and B→/b.png with backgroundUrl B decode /b.png. A
        // backgroundUrl of C finds no entry, and the decode gets a null path.
        for (data in state.fileBoxResponse.items()) {
            // Later items with the same url overwrite earlier ones, so the last path wins.
            paths[data.record().url] = data.record().path
        }
        // This flag, not the bitmap value, picks the branch below. A Success wrapping a null
        // bitmap therefore still goes out as SUCCESS.
        var exception: Exception? = null
        val bitmap = try {
            // If the background url has no entry, the path is null; decodeFile then returns null
            // instead of throwing, so this still counts as success.
            BitmapLoadResult.Success(BitmapFactory.decodeFile(paths[state.item.backgroundUrl] as String?))
        } catch (e: Exception) {
            // The exception is kept so that it can travel in the ERROR resource. Nothing is
            // rethrown, so the emitter sees no onError from a decode failure.
            exception = e
            // On failure the holder itself is null. The ERROR result below therefore wraps null
            // rather than a Success holding a null bitmap.
            null
        }
        // On failure the result carries a null bitmap and the caught exception; onComplete follows
        // in both cases.
        if (exception != null) {
            val errorResult = BackgroundBitmapResult(bitmap)
            emitter.onNext(Resource(Status.ERROR, errorResult, exception))
        } else {
            val successResult = BackgroundBitmapResult(bitmap)
            emitter.onNext(Resource(Status.SUCCESS, successResult, null))
        }
        // Completion follows on both paths, so a subscriber waiting for the end of the stream is
        // never left hanging after an ERROR.
        emitter.onComplete()
    }

    /**
     * Each run builds a new a_2 from five container lookups: the Context, the app instance's key,
     * the set of unqualified HeartbeatConsumer bindings, a provider of UserAgent rather than an
     * instance, and the executor. Their order must follow a_2's constructor parameters.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(container: ComponentContainer): Any? {
        // The executor is looked up with the qualifier held in c, so one class serves any executor
        // binding.
        return a_2(
            container.get(Context::class.java),
            container.get(AppInstance::class.java).getKey(),
            container.setOf(Qualified.unqualified(HeartbeatConsumer::class.java)),
            container.getProvider(UserAgent::class.java),
            container.getQualified(c as Qualified<Executor>),
        )
    }

    /**
     * Opening the connection or writing the body can fail with ConnectException,
     * UnknownHostException, EncodingException or IOException. These failures become 500 or 400
     * responses instead of exceptions. A 200 is parsed for its next-request delay, and a redirect
     * is handed back with its target URL.
     */
    @Throws(IOException::class)
    override fun send(request: TransportBackend.HttpRequest): TransportBackend.HttpResponse {
        // c must be the TransportBackend. Only its read timeout and its encoder are used.
        val backend = c as TransportBackend
        // The tag and level 4 (Log.INFO) gate only whether the request URL is formatted; the
        // formatted text is not passed to any logger.
        val loggable: Boolean = Log.isLoggable("TRuntime." + "CctTransportBackend", 4)
        val url = request.url
        if (loggable) {
            String.format("Making request to: %s", url)
        }
        val httpURLConnection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms, which is 30 seconds. The read timeout comes
        // from the backend, so the two can differ.
        httpURLConnection.setConnectTimeout(30000)
        httpURLConnection.setReadTimeout(backend.readTimeout)
        // Output must be enabled before getOutputStream is called below, or the body cannot be
        // written.
        httpURLConnection.setDoOutput(true)
        // Redirects are not followed here; a 301, 302 or 307 is returned to the caller with the
        // Location header as a URL so the caller decides whether to retry there.
        httpURLConnection.setInstanceFollowRedirects(false)
        httpURLConnection.setRequestMethod("POST")
        // The builder's result is the fixed string "datatransport/3.3.0 android/", and it is set
        // as the User-Agent header.
        StringBuilder().also {
            it.append("datatransport/")
            it.append("3.3.0")
            it.append(" android/")

            httpURLConnection.setRequestProperty(
                "User-Agent",
                it.toString(),
            )
        }
        // The body is always gzip-compressed below, so Content-Encoding must stay in step with the
        // GZIPOutputStream wrapper.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        // Asking for a gzip response is why the reader below checks the response's
        // Content-Encoding before deciding whether to decompress.
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        val str = request.apiKey
        if (str != null) {
            // The API key header is sent only when the request carries one; a null key leaves the
            // header out.
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str)
        }
        // Only opening the stream and writing the body are inside this try. The response code and
        // the body are read after it, so failures there propagate to the caller as IOException.
        try {
            httpURLConnection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    val encoder = backend.encoder
                    val requestBody = request.requestBody
                    val writer = BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                    val dataEncoder = encoder.b as JsonDataEncoder
                    // The JSON writer is rebuilt for each request from the data encoder's object
                    // and value encoders, its fallback encoder and its null-skipping flag, so it
                    // encodes exactly as the shared encoder is configured.
                    val objectEncoder = JsonValueObjectEncoder(
                        writer,
                        dataEncoder.objectEncoders,
                        dataEncoder.valueEncoders,
                        dataEncoder.fallbackEncoder,
                        dataEncoder.ignoreNullValues,
                    )
                    objectEncoder.encode(requestBody)
                    // Closing the object encoder and flushing its writer push all buffered JSON
                    // into the gzip stream before the use blocks close it and write the gzip
                    // trailer.
                    objectEncoder.close()
                    objectEncoder.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are both IOException subclasses. They must
            // be caught before the IOException clause to map to 500 rather than 400.
            Logger.error(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e,
            )
            return TransportBackend.HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logger.error(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e,
            )
            return TransportBackend.HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logger.error(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e,
            )
            return TransportBackend.HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            // Any other IOException raised while the body is written is reported as 400, the same
            // as an encoding failure, with no redirect and a delay of 0.
            Logger.error(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e,
            )
            return TransportBackend.HttpResponse(400, null, 0L)
        }
        // The request is complete once the body stream closes, and this call waits for the
        // server's reply.
        val responseCode = httpURLConnection.getResponseCode()
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", 4)) {
            String.format("Status Code: %d", responseCode)
        }
        // These header values are logged before the status is checked, so they are recorded for
        // error and redirect responses too.
        Logger.debug(
            "CctTransportBackend",
            "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"),
        )
        Logger.debug(
            "CctTransportBackend",
            "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"),
        )
        // Any status other than 200 or the three redirect codes returns at once with no body read
        // and a delay of 0.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // For example, a 204 returns (204, null, 0) without touching the input stream, and so
            // does a 500 from the server.
            if (responseCode != 200) {
                return TransportBackend.HttpResponse(responseCode, null, 0L)
            }
            httpURLConnection.getInputStream().use { inputStream ->
                val responseStream = if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                // The nested use blocks close both the gzip wrapper and the underlying connection
                // stream, even if parsing throws.
                responseStream.use { stream ->
                    val nextRequestMillis =
                        LogResponse.fromJson(BufferedReader(InputStreamReader(stream))).nextRequestMillis
                    // Only nextRequestMillis is taken from the parsed body; the redirect URL is
                    // always null on success.
                    return TransportBackend.HttpResponse(responseCode, null, nextRequestMillis)
                }
            }
        }
        // This point is reached only for status 301, 302 or 307, because the 200 path returns from
        // inside the use block.
        val headerField = httpURLConnection.getHeaderField("Location")
        // A redirect without a Location header passes null to URL, which throws rather than
        // returning a response.
        return TransportBackend.HttpResponse(responseCode, URL(headerField), 0L)
    }

    /**
     * Forwards the emitter, together with c cast to DuoToneView, to the static emitUiState. c must
     * be that view.
     */
    override fun uiState(emitter: BitmapResultEmitter) {
        DuoToneView.emitUiState(c as DuoToneView, emitter)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // The returned instance is not used; the call only makes sure the helper is obtained
        // before settings open.
        PremiumHelper.Companion.getInstance()
        SettingsApi.openSettings(c as Context)
        // Returning true marks the click as handled.
        return true
    }

    /**
     * The listener must be a PlayerListener and c an h1_2, or the casts throw before any callback
     * is made.
     */
    override fun invoke(listener: Any?) {
        val playerListener = listener as PlayerListener
        val state = c as h1_2
        // The listener is told the current playWhenReady value and its reason from the same state
        // object.
        playerListener.onPlayWhenReadyChanged(state.l, state.m)
    }

    /**
     * The l0_2 call must return a non-null Boolean. A null or any other type throws on the cast
     * instead of counting as false.
     */
    override fun test(value: Any?): Boolean = (c as l0_2).invoke(value) as Boolean

    override fun then(task: Task<Any?>): Any? {
        // The finished task is ignored; the continuation just starts the next task from the
        // callable.
        return (c as TaskCallable).call() as Task<*>
    }
}
