package androidx.compose.ui.graphics.colorspace

import cache.MagicCache
import welletra.WelleTraConfig
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File

/**
 * The program's subscribe bodies left under this shrunk name; [b] picks the body. Only those
 * called from main are here: the setups of the tools' caches, which delete the files of their
 * folder that belong to another entry (their names lack its number), as the sketch cache does:
 * 9 MagicCache (its version), 11 WelleTraConfig (the sketch's cache name).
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
            11 -> {
                val config = a as WelleTraConfig
                File(config.cacheDirPath).listFiles()
                    ?.filter { !it.name.contains(config.maxAge.toString()) }
                    ?.forEach { it.delete() }
                emitter.onComplete()
            }
        }
    }
}
