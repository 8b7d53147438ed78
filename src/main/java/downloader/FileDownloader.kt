/*
 * Each call to download wraps one file box lookup in a Single; the provider is fetched once per
 * downloader.
 */
package downloader

import android.content.Context
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import filebox.provider.FileBoxProvider
import io.reactivex.Single
import java.io.File

/**
 * Downloads the sticker files of the market and the keyboard through the file box of the app's
 * storage (FileBoxManager), one file per url; a url already downloaded is answered from its file.
 */
class FileDownloader(context: Context) {

    /**
     * The provider receives only the application context, not the caller's.
     */
    private val fileBox = FileBoxProvider.getInstance(context.applicationContext, DirectoryType.EXTERNAL)

    // The file comes on the subscriber's thread, one download after the other: the repositories
    // count finished stickers in a plain variable from these callbacks.
    fun download(url: String): Single<File> = Single.fromCallable {
        // Waits on the current thread for the first Success or Error and skips the progress
        // updates in between.
        val response = fileBox.get(FileBoxRequest(url))
            .filter { it is FileBoxResponse.Success || it is FileBoxResponse.Error }
            .blockingFirst()
        // An Error is rethrown inside fromCallable, so the Single fails with that throwable.
        if (response is FileBoxResponse.Error) throw response.throwable
        File(response.record.originalFilePath)
    }
}
