package androidx.compose.ui.graphics.colorspace

import cache.MagicCache
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File

/**
 * The program's subscribe bodies left under this shrunk name; [b] picks the body. Only the one
 * called from main is here: 9, MagicCache's setup, which deletes the files of its folder that
 * belong to another version (their names lack it), as the sketch cache does.
 */
class p_2(@JvmField val a: Any?, @JvmField val b: Int) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        when (b) {
            9 -> {
                val cache = a as MagicCache
                File(cache.cacheDirectory).listFiles()
                    ?.filter { !it.name.contains(cache.version.toString()) }
                    ?.forEach { it.delete() }
                emitter.onComplete()
            }
        }
    }
}
