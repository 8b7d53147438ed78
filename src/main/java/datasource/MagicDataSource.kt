/*
 * Runs on the calling thread, blocking on the network, and reports through the emitter it is
 * given, so a caller wraps it in an Observable.
 */
package datasource

import android.app.Application
import androidx.compose.ui.node.z_2
import app.result.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.fentenix.magiclibdata.data.model.MagicResponse
import com.google.gson.Gson
import io.reactivex.ObservableEmitter
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The magic effect catalogue (in no file, written from MagicImageViewModel's call and the
 * repository beside it, MagicDataRepository): the list is read from the app's content backend
 * (`magic/magic_items.json` under the CDN base), and each item's icon path, which the catalogue
 * gives relative to that base, is made a full address.
 */
class MagicDataSource(val application: Application) {

    private val httpClient: OkHttpClient by lazy { OkHttpClient.Builder().build() }

    /**
     * Emits one result, success with the catalogue or error, then completes.
     */
    fun fetchMagicItems(emitter: ObservableEmitter<Resource<MagicResponse>>) {
        // Read once, so the request and the icon prefixes use the same base.
        val baseUrl = z_2.getCdnBaseUrl()
        try {
            val request = Request.Builder().url("$baseUrl/magic/magic_items.json").build()
            val response = httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // A failed status becomes an exception, which the catch below turns into an
                    // error resource.
                    throw IllegalStateException("Magic items could not be loaded: ${response.code}")
                }
                Gson().fromJson(response.body!!.string(), MagicResponse::class.java)
            }
            // Changes the items in place. The base is prefixed with no separator, unlike the
            // request's "/magic", so each icon path must bring its own.
            response.magicItems.forEach { magicItem ->
                magicItem.iconPath = baseUrl + magicItem.iconPath
            }
            emitter.onNext(Resource(Status.SUCCESS, response, null))
        } catch (e: Exception) {
            // Any failure is sent as an ERROR item rather than through onError, so subscribers
            // never see the stream fail.
            emitter.onNext(Resource(Status.ERROR, null, e))
        }
        emitter.onComplete()
    }
}
