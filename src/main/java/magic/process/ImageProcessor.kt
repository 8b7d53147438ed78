/*
 * Sends a bitmap as a multipart form to an HTTPS processing endpoint and reports the outcome
 * through an RxJava SingleEmitter, always with onSuccess carrying a ProcessResult and never with
 * onError. uploadBitmap builds the request, enqueues it on a lazily built OkHttpClient and returns
 * at once. The callback decodes the reply, trims its border, and may call uploadBitmap again.
 * retryCount and activeCall are shared across those calls, so one instance serves one upload at a
 * time.
 */
package magic.process

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.compose.foundation.gestures.snapping.d_2
import com.elvalia.fentenix.downloader.client.WrongDateError
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import io.reactivex.SingleEmitter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Random
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody

class ImageProcessor(val application: Application) {

    /**
     * Counts re-uploads after replies that could not be decoded; it is reset to 0 on every
     * terminal outcome so the next upload starts from zero.
     */
    var retryCount = 0
    /**
     * Holds the in-flight call from enqueue until its callback runs; both callback paths clear it
     * first.
     */
    var activeCall: Call? = null

    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .build()
    }

    /**
     * When uid is empty, the image itself is sent and a new cacheKey is generated; otherwise only
     * a placeholder part is sent and uid becomes the cacheKey.
     */
    fun uploadBitmap(
        bitmap: Bitmap?,
        emitter: SingleEmitter<ProcessResult>,
        magicItem: MagicItem,
        imageQuality: String,
        uid: String
    ) {
        // A missing or recycled bitmap is reported as a Failure before any network work; here and
        // below, disposed emitters are skipped because a disposed Single ignores further events.
        if (bitmap == null || bitmap.isRecycled) {
            retryCount = 0
            if (!emitter.isDisposed) {
                emitter.onSuccess(
                    ProcessResult.Failure(
                        magicItem,
                        Throwable("Given bitmap is null or recycled!")
                    )
                )
            }
            return
        }

        var someUid = uid

        // Builds a 20-character key, each character drawn from 36 choices (a–z, 0–9), using a new
        // Random for every character.
        if (someUid.isEmpty()) {
            val allowedChars = ('a'..'z') + ('0'..'9')
            someUid = (1..20)
                .map { Random().nextInt(allowedChars.size) }
                .map(allowedChars::get)
                .joinToString("")
        }

        // An empty value selects the built-in default host below; a null d_2.b throws
        // IllegalStateException, which is caught and leaves this empty.
        var backendHost = ""
        try {
            val remoteConfig = d_2.b
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            backendHost = remoteConfig.getString("lyrebird_backend_host")
        } catch (e: IllegalStateException) {
            // Remote config is not available; the default host is used.
        }
        val host = backendHost.trim().removePrefix("https://").removePrefix("http://").trimEnd('/')

        val httpRequest = Request.Builder()
            .url(
                HttpUrl.Builder()
                    .scheme("https")
                    .host(if (host.isBlank()) "api.photoapp.example" else host)
                    .addPathSegment("artisan")
                    .addPathSegment("v1")
                    .addPathSegment("process")
                    .build()
            )
            .addHeader("X-app-version", ("${getAppVersionName(application.applicationContext)}"))
            .addHeader("X-Client-OS", "google")
            .addHeader("User-Agent", "photoapp")
            .post(
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "packageName",
                        getPackageName(application.applicationContext)
                    )
                    .apply {
                        // Tests the original uid rather than someUid, so a generated key still
                        // sends the image.
                        if (uid.isEmpty()) {
                            // Pad the image by 100px on each side; the padding is cut off the result.
                            val cropped = Bitmap.createBitmap(
                                bitmap.width + 200,
                                bitmap.height + 200,
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(cropped)
                            // Places the bitmap at (100,100) inside the padded canvas, e.g. an
                            // 800x600 input becomes a 1000x800 image with the original centred.
                            val matrix = Matrix().apply {
                                postTranslate(100f, 100f)
                            }
                            canvas.drawBitmap(bitmap, matrix, null)

                            val byteArrayOutputStream = ByteArrayOutputStream()
                            // JPEG at quality 90; the part is labelled image/jpg.
                            cropped.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)

                            val emptyResponseBody = byteArrayOutputStream.toByteArray().toRequestBody(
                                "image/jpg".toMediaType()
                            )
                            addPart(MultipartBody.Part.createFormData(
                                "image",
                                "someValue.jpg",
                                emptyResponseBody
                            ))
                        } else {
                            // Sent instead of image data when the caller supplied a cacheKey.
                            addFormDataPart(
                                "nopic",
                                "nopic"
                            )
                        }
                    }
                    .addFormDataPart("styleId", magicItem.styleId + imageQuality)
                    .addFormDataPart("cacheKey", someUid)
                    .build()
            )
            .build()

        // Asynchronous: the callback runs on an OkHttp thread, not on the caller's thread.
        activeCall = httpClient.newCall(httpRequest)
        activeCall?.enqueue(object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                activeCall = null
                retryCount = 0
                if (!emitter.isDisposed) {
                    emitter.onSuccess(ProcessResult.Failure(magicItem, exception))
                }
            }

            @SuppressLint("CheckResult")
            override fun onResponse(call: Call, response: Response) {
                activeCall = null
                try {
                if (response.isSuccessful) {
                    // 213 lies in the 2xx range that isSuccessful accepts, so it must be checked
                    // before decoding; it maps to WrongDateError.
                    if (response.code == 213) {
                        retryCount = 0
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(ProcessResult.Failure(magicItem, WrongDateError()))
                        }
                        return
                    }

                    val body: ResponseBody? = response.body
                    if (body == null) {
                        retryCount = 0
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(ProcessResult.Failure(magicItem, Throwable(response.message)))
                        }
                        return
                    }

                    // decodeStream returns null when the body is not a decodable image, which
                    // leads to the retry branch.
                    val bitmapFiltered = BitmapFactory.decodeStream(body.byteStream())

                    // A null result is uploaded again up to 3 times (retryCount 0, 1, 2) with an
                    // empty uid, so the image is sent and a fresh cacheKey is made; the fourth
                    // null is reported as a Failure.
                    if (bitmapFiltered != null) {
                        retryCount = 0

                        if (emitter.isDisposed) {
                            return
                        }

                        // Removes the 100px border added before upload, e.g. a 1000x800 reply
                        // becomes 800x600 taken from (100,100); the reply must be wider and taller
                        // than 200px or createBitmap throws.
                        val cropped = Bitmap.createBitmap(
                            bitmapFiltered,
                            100,
                            100,
                            bitmapFiltered.width - 200,
                            bitmapFiltered.height - 200
                        )

                        emitter.onSuccess(
                            ProcessResult.Success(
                                magicItem,
                                cropped,
                                someUid
                            )
                        )
                    } else if (retryCount < 3) {
                        // Upload again with the image when no bitmap could be decoded.
                        retryCount++
                        uploadBitmap(bitmap, emitter, magicItem, imageQuality, "")
                    } else {
                        retryCount = 0
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(
                                ProcessResult.Failure(
                                    magicItem,
                                    Throwable("Server returned a null bitmap")
                                )
                            )
                        }
                    }
                } else {
                    retryCount = 0
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(ProcessResult.Failure(magicItem, Throwable(response.message)))
                    }
                }
                } finally {
                    // Runs on every path, including the early returns and after a retry has been
                    // enqueued, releasing this response's connection.
                    response.close()
                }
            }
        })
    }

    /**
     * Returns a fixed name if reading packageName throws.
     */
    private fun getPackageName(context: Context): String {
        return try {
            context.packageName
        } catch (e: Exception) {
            "com.photoapp.unknown"
        }
    }

    /**
     * Sent as X-app-version; returns "unknown" when versionName is null or the lookup throws.
     */
    private fun getAppVersionName(context: Context): String {
        return try {
            val packageManager = context.packageManager
            packageManager.getPackageInfo(getPackageName(context), 0).versionName ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }
    }
}
