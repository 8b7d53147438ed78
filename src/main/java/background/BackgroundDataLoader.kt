/*
 * Maps a BackgroundResult to one Resource<BackgroundData> inside RxJava's fromCallable. The when
 * checks run in order: the item's kind is decided first, and only then does the result type pick
 * the source, a downloaded file or an asset.
 */
package background

import android.content.Context
import android.graphics.BitmapFactory
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.segmentationuilib.Resource
import com.elvalia.segmentationuilib.Status
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import io.reactivex.Observable

/**
 * Turns a picked background item into the background to draw: no pick or the empty item is the
 * opened photo, the removal item is no background, the user's own photo is drawn as it is, a
 * bundled background is decoded from the app's assets and a downloaded one from its file once the
 * download is done.
 */
class BackgroundDataLoader(private val context: Context) {

    fun load(result: BackgroundResult?): Observable<Resource<BackgroundData>> {
        // fromCallable runs this only on subscription and emits its single return value, and an
        // exception thrown inside becomes onError.
        return Observable.fromCallable {
            val item = result?.backgroundItem
            // Empty, removal and custom items are settled before the result type is looked at, so
            // a custom item inside a CombinedResult still uses its in-memory bitmap.
            when {
                item == null || item.isEmpty() -> Resource.success(BackgroundData(Background.Original))
                item.isRemoval() -> Resource.success(BackgroundData(Background.Transparent))
                item.isCustom() -> Resource.success(BackgroundData(Background.Image(item.customBitmap)))
                result is BackgroundResult.CombinedResult && result.fileBoxMultiResponse is FileBoxMultiResponse.Success -> {
                    // Only the first downloaded record is decoded. An empty data list or a missing
                    // path gives a null path, hence the error branch with "null" in its message.
                    val path = result.fileBoxMultiResponse.data.firstOrNull()?.record?.originalFilePath
                    val bitmap = path?.let { BitmapFactory.decodeFile(it) }
                    if (bitmap != null) {
                        Resource.success(BackgroundData(Background.Image(bitmap)))
                    } else {
                        Resource.error(null, IllegalStateException("Can not decode background $path"))
                    }
                }
                result is BackgroundResult.AssetResult -> {
                    val path = item.backgroundUrl
                    // runCatching turns a missing backgroundUrl (the !!), a missing asset or a
                    // read failure into null, which leads to the error Resource. use closes the
                    // stream in every case.
                    val bitmap = runCatching { context.assets.open(path!!).use { BitmapFactory.decodeStream(it) } }.getOrNull()
                    if (bitmap != null) {
                        Resource.success(BackgroundData(Background.Image(bitmap)))
                    } else {
                        Resource.error(null, IllegalStateException("Can not decode background $path"))
                    }
                }
                else -> Resource<BackgroundData>(Status.LOADING, null, null)
            }
        }
    }
}
