package app.font.source

import android.content.Context
import android.graphics.Typeface
import app.font3.FontDataSource
import com.elvalia.fontslib.model.FontItem
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.schedulers.Schedulers

class FontAssetDataSource(context: Context) : FontDataSource {
    private val assetManager = context.assets

    override fun isDownloaded(fontItem: FontItem): Boolean {
        return fontItem.fontUri.startsWith("assets://")
    }

    override fun downloadFont(fontItem: FontItem): ObservableSubscribeOn<Any> {
        val emitter = ObservableOnSubscribe<Any> { subscriber ->
            val fontName = fontItem.fontUri.substring("assets://".length)
            // Emits one Typeface and then completes.
            subscriber.onNext(Typeface.createFromAsset(assetManager, fontName))
            subscriber.onComplete()
        }
        // Same as Observable.create(emitter).subscribeOn(Schedulers.io()), so loading runs on the
        // io scheduler.
        return ObservableSubscribeOn(ObservableCreate(emitter), Schedulers.io())
    }
}
