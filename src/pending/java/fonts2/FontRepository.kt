/*
 * Serves fonts to FontDataSource callers, backed by a download cache configured with seven days in
 * milliseconds and external storage. isDownloaded returns true exactly when the font's URI is an
 * http or https URL. downloadFont returns a cold Observable built by ObservableCreate, so no work
 * starts until subscription, which runs on a_2.b.
 */
package fonts2

import android.content.Context
import android.webkit.URLUtil
import androidx.compose.foundation.gestures.snapping.d_2
import androidx.compose.foundation.text.n0_2
import app.font3.FontDataSource
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.fontslib.model.FontItem
import cy.a_2
import download.cache.DownloadCacheConfig
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableCreate
import java.util.concurrent.TimeUnit

class FontRepository(context: Context) : FontDataSource {

  val cache = d_2.t(
    context,
    DownloadCacheConfig(
        TimeUnit.DAYS.toMillis(7), DirectoryType.EXTERNAL
    )
  )

  override fun isDownloaded(fontItem: FontItem): Boolean {
    return URLUtil.isHttpsUrl(fontItem.fontUri) || URLUtil.isHttpUrl(fontItem.fontUri)
  }

  override fun downloadFont(fontItem: FontItem): Observable<FontDownloadResult> {
    return ObservableCreate<FontDownloadResult>(n0_2(4, fontItem, this)).subscribeOn(a_2.b)
  }
}
