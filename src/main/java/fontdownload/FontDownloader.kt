/*
 * The interface each font source implements so the resolver can choose and run the right
 * downloader.
 */
package fontdownload

import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import io.reactivex.Observable

/**
 * One way of getting a font's typeface: [canHandle] tells whether the font's uri is one this
 * downloader serves, [downloadFont] streams Loading, then one Success or Error.
 */
interface FontDownloader {

    fun canHandle(fontItem: FontItem): Boolean

    fun downloadFont(fontItem: FontItem): Observable<FontDownloadResponse>
}
