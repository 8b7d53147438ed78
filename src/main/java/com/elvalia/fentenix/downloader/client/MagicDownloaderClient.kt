/*
 * Uploads a bitmap or a "nopic" marker to a fixed HTTPS endpoint as a multipart form, then decodes
 * the image the server sends back and reports the outcome through an RxJava Single. downloadImage
 * wraps enqueueDownload; enqueueDownload builds the request through buildRequest and
 * buildRequestBody, stores the Call so cancelRequest can reach it, and enqueues it on a lazily
 * built OkHttp client whose cookies persist in SharedPreferences. The image is padded by 100px per
 * side before upload, and the reply is cropped by the same amount. Every outcome, including
 * errors, is emitted through onSuccess as DownloadResult.Success or Failure, never through
 * onError. The shared retryCount is reset on each terminal outcome.
 */
package com.elvalia.fentenix.downloader.client

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Random
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request
import okhttp3.Response

class MagicDownloaderClient(private val context: Context) {

    /**
     * Built on first use only; the pool keeps up to 3 idle connections for 60 seconds, and
     * connect, read and write each time out after 60 seconds.
     */
    private val imageDownloadHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectionPool(ConnectionPool(3, 60L, TimeUnit.SECONDS))
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .cookieJar(
                PersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(context)
                )
            )
            .build()
    }


    /**
     * The in-flight request: set in enqueueDownload, cleared in both callbacks, read by
     * cancelRequest.
     */
    private var call: Call? = null
    /**
     * Retries after an undecodable reply; it allows at most 3 retries, so at most 4 attempts, and
     * it is reset to 0 whenever a result is emitted.
     */
    private var retryCount = 0

    /**
     * Cancels only a live, not yet cancelled call; OkHttp then reports the enqueued call through
     * onFailure, which emits a Failure.
     */
    fun cancelRequest() {
        if (call != null && call?.isCanceled() == false) {
            call?.cancel()
        }
    }

    /**
     * Sends a POST with version, client OS and user-agent headers.
     */
    private fun buildRequest(
        bitmap: Bitmap,
        item: MagicItem,
        styleMod: String,
        uid: String,
        withPic: Boolean
    ): Request {
        val baseUrl= getBaseUrl()

        return Request.Builder()
            .url(baseUrl)
            .addHeader("X-app-version", provideVersion())
            .addHeader("X-Client-OS", getClientOs())
            .addHeader("User-Agent", getUserAgent())
            .post(
                buildRequestBody(
                    bitmap,
                    withPic,
                    item,
                    styleMod,
                    uid
                )
            )
            .build()
    }

    private fun buildRequestBody(
        bitmap: Bitmap,
        withPic: Boolean,
        item: MagicItem,
        styleMod: String,
        uid: String
    ): MultipartBody {

        // The packageName part is always added first, with or without a picture.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "packageName",
                providePackageName()
            )

        // Padding example: a 300x200 bitmap becomes a 500x400 canvas with the original drawn at
        // offset (100, 100).
        if (withPic) {
            // Pad the image by 100px on every side; the result is cropped back after download
            val paddedBitmap = Bitmap.createBitmap(
                bitmap.width + 200,
                bitmap.height + 200,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(paddedBitmap)
            val matrix = Matrix()
            matrix.postTranslate(100f, 100f)
            canvas.drawBitmap(bitmap, matrix, null)

            val stream = ByteArrayOutputStream()
            // Encoded as JPEG at quality 90 into memory, then attached as the "image" file part.
            paddedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            val array = stream.toByteArray()
            requestBody.addFormDataPart(
                "image", "someValue.jpg",
                array.toRequestBody("image/jpg".toMediaTypeOrNull())
            )

        } else {
            // With no picture, this field takes the image's place, and the caller's uid goes out
            // as cacheKey.
            requestBody.addFormDataPart("nopic", "nopic")
        }

        // The style is the plain concatenation, e.g. styleId "12" with styleMod "b" sends "12b".
        requestBody.addFormDataPart("styleId", item.styleId + styleMod)
        requestBody.addFormDataPart("cacheKey", uid)
        return requestBody.build()

    }

    fun downloadImage(
        bitmap: Bitmap?,
        magicItem: MagicItem,
        styleMod: String,
        uid: String
    ): Single<DownloadResult> {
        // Single.create runs the lambda once per subscriber, so each subscription starts its own
        // request.
        return Single.create { emitter ->
            enqueueDownload(bitmap, emitter, magicItem, styleMod, uid)
        }
    }

    private fun enqueueDownload(
        bitmap: Bitmap?,
        emitter: SingleEmitter<DownloadResult>,
        item: MagicItem,
        styleMod: String,
        uid: String
    ) {
        // A missing or recycled bitmap fails at once, before any network call.
        if (bitmap == null || bitmap.isRecycled) {
            retryCount = 0
            if (!emitter.isDisposed)
                emitter.onSuccess(DownloadResult.Failure(item, Throwable("Given bitmap is null or recycled!")))
            return
        }

        // Without a cache key the picture is uploaded under a freshly generated one
        var tmpUid = uid
        // Only an empty uid triggers an upload; tmpUid then holds a new 20-character key that is
        // sent as cacheKey and returned in Success for later calls.
        val withPic = uid.isEmpty()
        if (withPic) {
            tmpUid = generateRandomString()
        }

        call = imageDownloadHttpClient.newCall(
            buildRequest(
                bitmap = bitmap,
                item = item,
                styleMod = styleMod,
                uid = tmpUid,
                withPic = withPic
            )
        )

        call?.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                this@MagicDownloaderClient.call = null

                retryCount = 0
                if (!emitter.isDisposed)
                    emitter.onSuccess(DownloadResult.Failure(item, e))
            }

            @SuppressLint("CheckResult")
            override fun onResponse(call: Call, response: Response) {
                this@MagicDownloaderClient.call = null

                // The finally block closes the response on every path, including the early returns
                // and the retry.
                try {
                // isSuccessful covers codes 200 to 299, so 213 is tested inside this branch.
                if (response.isSuccessful) {
                    // Status 213 is reported as a wrong device date
                    if (response.code == 213) {
                        retryCount = 0
                        if (!emitter.isDisposed)
                            emitter.onSuccess(DownloadResult.Failure(item, WrongDateError()))
                        return
                    }

                    if (response.body == null) {
                        retryCount = 0
                        if (!emitter.isDisposed)
                            emitter.onSuccess(DownloadResult.Failure(item, Throwable(response.message)))
                        return
                    }

                    val body = response.body?.byteStream()
                    // decodeStream gives null when the bytes are not a decodable image; that case
                    // goes to the retry branch.
                    val downloadedBitmap = BitmapFactory.decodeStream(body)
                    if (downloadedBitmap != null) {
                        retryCount = 0
                        if (!emitter.isDisposed)
                            // Cropping undoes the upload padding, e.g. a 500x400 reply is cut at
                            // (100, 100) to 300x200.
                            emitter.onSuccess(
                                DownloadResult.Success(
                                    item,
                                    Bitmap.createBitmap(
                                        downloadedBitmap,
                                        100,
                                        100,
                                        downloadedBitmap.width - 200,
                                        downloadedBitmap.height - 200
                                    ),
                                    tmpUid
                                )
                            )

                    } else {
                        // The retry passes an empty uid, so it always uploads the picture under a
                        // freshly generated key; after the third retry returns null, the Failure
                        // is emitted.
                        if (retryCount < 3) {
                            retryCount++
                            enqueueDownload(
                                bitmap,
                                emitter,
                                item,
                                styleMod,
                                uid = ""
                            )

                        } else {
                            retryCount = 0
                            if (!emitter.isDisposed) {
                                emitter.onSuccess(DownloadResult.Failure(item, Throwable("Server returned a null bitmap")))
                            }
                        }
                    }
                } else {
                    // Any status outside 2xx becomes a Failure carrying the HTTP status message.
                    retryCount = 0
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(DownloadResult.Failure(item, Throwable(response.message)))
                    }
                }
                } finally {
                    response.close()
                }

            }
        })
    }


    private fun getClientOs(): String {
        return "google"
    }

    /**
     * Falls back to a fixed name if the context lookup throws.
     */
    private fun providePackageName(): String {
        return try {
            context.applicationContext.packageName
        } catch (e: Exception) {
            "com.acmeapps.unknown"
        }
    }

    /**
     * Builds the fixed endpoint with the path artisan/v1/process over https.
     */
    private fun getBaseUrl(): HttpUrl {
        return HttpUrl.Builder()
            .scheme("https")
            .host("artista.acmeapps.example")
            .addPathSegment("artisan")
            .addPathSegment("v1")
            .addPathSegment("process")
            .build()
    }

    private fun getUserAgent(): String {
        return "acmeapps"
    }

    /**
     * Reads the app's own versionName through the package manager, with "1.0" on any exception.
     */
    private fun provideVersion(): String {
        return try {
            context.applicationContext.packageManager
                .getPackageInfo(providePackageName(), 0).versionName
        } catch (e: Exception) {
            "1.0"
        }
    }

    /**
     * Builds a 20-character key with java.util.Random, drawing each character from a 36-character
     * lowercase and digit alphabet.
     */
    private fun generateRandomString(): String {
        val allowedChars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray()
        val length = 20
        val sb = StringBuilder()
        val random = Random()
        for (i in 0 until length) {
            sb.append(allowedChars[random.nextInt(allowedChars.size)])
        }
        return sb.toString()
    }

    companion object
}
