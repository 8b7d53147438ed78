/*
 * Rx source and consumer bodies picked by kind. As completable sources, kinds 9 and 11 delete
 * every file in the cache folder whose name lacks the version or max age, then complete. As an
 * observable source, kind 1 emits loading, then the photo or the error, then completes. As a
 * consumer, kind 17 hands the value to a dispatch callback. A source with an unknown kind emits
 * nothing and never terminates.
 */
package androidx.compose.ui.graphics.colorspace

import app.callback.DispatchCallback
import app.imageload.BitmapUtils
import bitmapresult.BitmapResult
import cache.MagicCache
import imageload.ImageLoadRequest
import sketch.SketchCacheConfig
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.io.File

/**
 * The program's subscribe bodies left under this shrunk name; [kind] picks the body. Only those
 * called from main are here: the setups of the tools' caches, which delete the files of their
 * folder that belong to another entry (their names lack its number), as the sketch cache does:
 * 9 MagicCache (its version), 11 SketchCacheConfig (the sketch's cache name); as an observable
 * source, 1 loads the photo editor's photo (ImageLoadRequest).
 */
class p_2(@JvmField val target: Any?, @JvmField val kind: Int) : CompletableOnSubscribe, ObservableOnSubscribe<Any?>, Consumer<Any?> {

    override fun subscribe(emitter: CompletableEmitter) {
        when (kind) {
            9 -> {
                val cache = target as MagicCache
                // listFiles returns null when the folder is missing or unreadable; nothing is then
                // deleted, and the completable still completes.
                File(cache.cacheDirectory).listFiles()
                    ?.filter { !it.name.contains(cache.version.toString()) }
                    ?.forEach { it.delete() }
                emitter.onComplete()
            }
            11 -> {
                val config = target as SketchCacheConfig
                File(config.cacheDirPath).listFiles()
                    ?.filter { !it.name.contains(config.maxAge.toString()) }
                    ?.forEach { it.delete() }
                emitter.onComplete()
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        when (kind) {
            // The photo editor's photo: loading, then the photo decoded from the request's file
            // (sampled down to its size), or the error.
            1 -> {
                val request = target as ImageLoadRequest
                emitter.onNext(BitmapResult.Loading)
                try {
                    // The decode runs on the subscribing thread. A failure is sent as an Error
                    // item rather than through onError, so the stream completes normally either
                    // way.
                    emitter.onNext(BitmapResult.Success(BitmapUtils.decodeSampled(request.maxSize, request.path)))
                } catch (e: Exception) {
                    emitter.onNext(BitmapResult.Error(e))
                }
                emitter.onComplete()
            }
        }
    }

    // As a consumer, 17 hands an overlay's loaded details to the overlay list (DispatchCallback
    // case 18, OverlayFilterViewModel).
    override fun accept(value: Any?) {
        when (kind) {
            17 -> (target as DispatchCallback).invoke(value)
        }
    }
}
