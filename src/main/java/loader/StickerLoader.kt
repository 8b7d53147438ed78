/*
 * Wraps sticker decoding in Single sources. Nothing is read or decoded until subscription, and the
 * work runs on whatever scheduler the caller subscribes on.
 */
package loader

import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.elvalia.imagesharelib.BitmapResult
import io.reactivex.Single

/**
 * Loads a sticker's bitmap: a stored sticker from its file, a built-in one from its drawable. The
 * result holds no bitmap when the file or drawable cannot be decoded.
 */
class StickerLoader(context: Context) {

    /**
     * Only the application context is kept, so a long-held loader keeps no activity alive.
     */
    private val appContext = context.applicationContext

    fun loadLocal(filePath: String): Single<BitmapResult> =
        Single.fromCallable { BitmapResult(BitmapFactory.decodeFile(filePath)) }

    fun loadAsset(drawableRes: Int): Single<BitmapResult> =
        Single.fromCallable { BitmapResult(ContextCompat.getDrawable(appContext, drawableRes)?.toBitmap()) }
}
