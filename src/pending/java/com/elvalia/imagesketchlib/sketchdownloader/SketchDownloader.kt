/*
 * Turns a bitmap into a sketch SVG and publishes each stage as a SketchResult through a
 * BehaviorSubject that starts at Idle. startDownloadingSketchSVG runs emitSketch, which emits
 * Loading and then either reads the SVG from SketchFileCache or uploads the bitmap as JPEG in a
 * multipart OkHttp request. SketchCallback saves the response body through the cache, and
 * parseSketchSvg reads the saved file back, emitting Success or Error and completing. Every
 * emitted value ends up in resultSubject, which isError, isSuccess and errorMessage read.
 */
package com.elvalia.imagesketchlib.sketchdownloader

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import com.caverock.androidsvg.SVG
import com.elvalia.imagesketchlib.R
import com.elvalia.securitylib.SecurityLib
import disposables.Disposable
import emitters.EmitterHelper
import reporting.ErrorReporter
import io.reactivex.subjects.BehaviorSubject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.b
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import reactive.Observable
import reactive.ObservableEmitter
import reactiveandroid.AndroidSchedulers
import schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class SketchDownloader(
    private val context: Context,
    private val sketchFileCache: SketchFileCache
) {
    /**
     * Http client used to send requests
     */
    private val sketchHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .apply {
                SecurityLib.applyCertificatePinning(context, this)
            }
            .build()
    }

    /**
     * this subject holds current result state
     */
    private val resultSubject = BehaviorSubject.create<SketchResult>()

    /**
     * current http call
     */
    private var currentCall: Call? = null

    /**
     * Seeding Idle means the subject always holds a value after construction, so the state checks
     * below always have something to test.
     */
    init {
        resultSubject.onNext(SketchResult.Idle)
    }

    /**
     * exposes result observable
     */
    fun getResultObservable(): Observable<SketchResult> = resultSubject

    /**
     * if process is error returns true
     */
    val isError: Boolean
        get() = resultSubject.value is SketchResult.Error

    /**
     * if process is success returns true
     */
    val isSuccess: Boolean
        get() = resultSubject.value is SketchResult.Success

    /**
     * returns error message of current result as string
     * if result state is not error throws exception
     */
    val errorMessage: String
        get() {
            // UnknownHostException gives the no-network text, WrongDateException (from a 213
            // response) the date-adjust text, and anything else, including the bare Exception
            // emitted by parseSketchSvg, the generic error text.
            return when (val error = (resultSubject.value as SketchResult.Error).throwable) {
                is UnknownHostException -> {
                    context.applicationContext.resources.getString(R.string.pip_lib_no_network)
                }
                is WrongDateException -> {
                    context.applicationContext.resources.getString(R.string.sketch_datetime_adjust)
                }
                else -> {
                    context.applicationContext.resources.getString(R.string.error)
                }
            }
        }

    /**
     * cancels current http call
     */
    fun cancelDownload() {
        if (currentCall != null && currentCall?.j()?.not() == true) {
            currentCall?.cancel()
        }
    }

    /**
     * downloads sketch of provided bitmap
     * @param bitmap to get sketch svg
     * @return disposable instance
     */
    fun startDownloadingSketchSVG(bitmap: Bitmap): Disposable {
        // Every value from emitSketch, including Loading, is forwarded to resultSubject, and a
        // stream error is wrapped in SketchResult.Error, so observers of getResultObservable see
        // errors as states rather than terminal events.
        return Observable.create<SketchResult> { emitSketch(bitmap, it) }
            .m0(Schedulers.c())
            .Z(AndroidSchedulers.mainThread())
            .subscribe({
                resultSubject.onNext(it)
            }, {
                resultSubject.onNext(SketchResult.Error(it))
            })
    }

    /**
     * downloads sketch of provided bitmap
     * @param bitmap to get sketch svg
     * @param emitter result observable emitter
     */
    private fun emitSketch(bitmap: Bitmap, emitter: ObservableEmitter<SketchResult>) {
        // A call made while an earlier download is still reported as Loading completes at once
        // without emitting anything.
        if (resultSubject.value is SketchResult.Loading) {
            EmitterHelper.complete(emitter)
            return
        }

        EmitterHelper.next(emitter, SketchResult.Loading)

        // A cached file short-circuits the network: its result is emitted and no request is sent.
        sketchFileCache.getCachedFile()?.let { cachedFile ->
            val sketchedSVG = SVG.getFromInputStream(FileInputStream(cachedFile))
            sketchedSVG.t(bitmap.width)
            sketchedSVG.s(bitmap.height)
            EmitterHelper.next(emitter, SketchResult.Success(sketchedSVG))
            EmitterHelper.complete(emitter)
            return
        }

        val request = buildRequest(bitmap)

        // Stored before enqueueing so cancelDownload can reach the in-flight call; a cancelled
        // OkHttp call reaches onFailure with an IOException and ends as Error.
        currentCall = sketchHttpClient.newCall(request)

        currentCall!!.enqueue(SketchCallback(emitter, this, bitmap))
    }

    private fun buildRequest(bitmap: Bitmap): Request {
        // A fresh random UUID goes into X-Sketch-Token on each request, and the URL and body are
        // rebuilt every time.
        return Request.Builder()
            .url(buildBaseUrl())
            .a("X-Sketch-Token", UUID.randomUUID().toString())
            .a("X-app-name", providePackageName())
            .a("X-app-version", provideVersion())
            .i(buildRequestBody(bitmap))
            .build()
    }

    /**
     * http call callback
     * @property emitter result observable emitter
     */
    private class SketchCallback(
        private val emitter: ObservableEmitter<SketchResult>,
        private val downloader: SketchDownloader,
        private val bitmap: Bitmap
    ) : Callback {

        /**
         * Network failures, cancellation included, become Error states carrying the IOException,
         * which errorMessage maps by type.
         */
        override fun onFailure(call: Call, e: IOException) {
            EmitterHelper.next(emitter, SketchResult.Error(e))
            EmitterHelper.complete(emitter)
        }

        override fun onResponse(call: Call, response: Response) {
            // Status 213 becomes a WrongDateException and never reaches the cache; a response with
            // any other status has its body saved.
            if (response.code == 213) {
                EmitterHelper.next(emitter, SketchResult.Error(WrongDateException()))
                EmitterHelper.complete(emitter)
                return
            }

            // A missing body gives a null stream; writeStreamToFile then emits an empty path,
            // which parseSketchSvg turns into an Error.
            downloader.sketchFileCache.saveToCache(response.body?.byteStream())
                .t(Schedulers.c())
                .q({ path ->
                    parseSketchSvg(emitter, bitmap, path)
                })
        }

        companion object {
            internal fun parseSketchSvg(
                emitter: ObservableEmitter<SketchResult>,
                bitmap: Bitmap,
                path: String?
            ) {
                // An empty path is how SketchFileCache signals a failed or skipped write.
                if (path == null || path.isEmpty()) {
                    EmitterHelper.next(emitter, SketchResult.Error(Exception()))
                    EmitterHelper.complete(emitter)
                    return
                }

                try {
                    val sketchedSVG = SVG.getFromInputStream(FileInputStream(path))
                    sketchedSVG.t(bitmap.width)
                    sketchedSVG.s(bitmap.height)
                    EmitterHelper.next(emitter, SketchResult.Success(sketchedSVG))
                    EmitterHelper.complete(emitter)
                } catch (exception: Exception) {
                    // The parse exception is only reported; the emitted Error holds a bare
                    // Exception, so errorMessage shows the generic text.
                    ErrorReporter.reportError(exception)
                    EmitterHelper.next(emitter, SketchResult.Error(Exception()))
                    EmitterHelper.complete(emitter)
                }
            }
        }
    }

    /**
     * The whole encoded image, at quality 90 by default, is held in memory as one byte array
     * before upload.
     */
    private fun getCompressedByteArray(bitmap: Bitmap, quality: Int = 90): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        return stream.toByteArray()
    }

    private fun buildBaseUrl(): HttpUrl {
        // Uses https to api.example with the string "sketch" and a security token from
        // getSecurityToken, which is generated anew for each request.
        return HttpUrl.Builder()
            .y("https")
            .o("api.example")
            .b("sketch")
            .b(getSecurityToken())
            .build()
    }

    private fun buildRequestBody(sourceBitmap: Bitmap): MultipartBody {
        // Sends one form part under PHOTO_KEY with a fixed file name and the compressed JPEG bytes
        // as its content.
        return MultipartBody.Builder()
            .setType(MultipartBody.l)
            .addFormDataPart(
                PHOTO_KEY,
                "someValue.jpg",
                getCompressedByteArray(sourceBitmap).toRequestBody("image/jpg".b())
            )
            .build()
    }

    fun getSecurityToken(): String {
        return SecurityLib.generateToken(context)
    }

    fun provideVersion(): String {
        // Any exception from the package lookup yields "unknown", so version lookup does not abort
        // request building.
        return try {
            val pInfo: PackageInfo = context.applicationContext.packageManager.getPackageInfo(
                providePackageName(),
                0
            )
            pInfo.versionName
        } catch (e: Exception) {
            "unknown"
        }
    }

    fun providePackageName(): String {
        return try {
            context.applicationContext.packageName
        } catch (e: Exception) {
            "com.example.unknown"
        }
    }

    companion object {
        private const val PHOTO_KEY = "image"
    }
}
