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

    private val fileBox = FileBoxProvider.getInstance(context.applicationContext, DirectoryType.EXTERNAL)

    fun download(url: String): Single<File> = fileBox.get(FileBoxRequest(url))
        .filter { it is FileBoxResponse.Success || it is FileBoxResponse.Error }
        .firstOrError()
        .map { response ->
            if (response is FileBoxResponse.Error) throw response.throwable
            File(response.record.originalFilePath)
        }
}
