package font.download

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import app.font3.FontDataSource

import com.elvalia.fontslib.model.FontItem

import io.reactivex.internal.operators.observable.ObservableCreate

import strings.startsWith

class RemoteFontLoader(@JvmField val context: Context) : FontDataSource {

    @JvmField
    var handlerThread: HandlerThread? = null
    @JvmField
    var handler: Handler? = null

    override fun isDownloaded(fontItem: FontItem): Boolean {
        return fontItem.fontUri.startsWith("gf://", false)
    }

    /**
     * Each subscription creates a new emitter, and the work runs on the scheduler given to
     * subscribeOn.
     */
    override fun downloadFont(fontItem: FontItem) =
        ObservableCreate(FontDownloadEmitter(this, fontItem))
            .subscribeOn(rx.a_2.a())

}
