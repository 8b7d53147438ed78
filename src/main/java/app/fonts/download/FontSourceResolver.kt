/*
 * One-method contract: callers subscribe to the returned Observable to start a single font's
 * download and follow it.
 */
package app.fonts.download

import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import io.reactivex.Observable

/**
 * Picks the source that can download a font and returns its download stream (Loading, then Success
 * or Error).
 */
interface FontSourceResolver {
    fun resolve(fontItem: FontItem): Observable<FontDownloadResponse>
}
