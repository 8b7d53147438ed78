package downloader

import android.content.Context
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads the sticker files of the market and the keyboard into the app's files folder
 * ("stickers"), one file per url; a url already downloaded is answered from its file.
 */
class FileDownloader(context: Context) {

    private val folder = File(context.applicationContext.filesDir, "stickers")

    private val client = OkHttpClient()

    fun download(url: String): Single<File> = Single.fromCallable {
        val file = File(folder, url.hashCode().toUInt().toString() + "_" + url.substringAfterLast('/'))
        if (!file.exists() || file.length() == 0L) {
            folder.mkdirs()
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    throw IOException("Download failed (${response.code}): $url")
                }
                val part = File(folder, file.name + ".part")
                part.outputStream().use { body.byteStream().copyTo(it) }
                if (!part.renameTo(file)) throw IOException("Can not save $url")
            }
        }
        file
    }
}
