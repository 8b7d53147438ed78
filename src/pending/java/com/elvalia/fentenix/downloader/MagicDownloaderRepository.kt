package com.elvalia.fentenix.downloader

import android.graphics.Bitmap
import cache.MagicFileCache
import cn.n_2
import cn.o_2
import com.elvalia.fentenix.downloader.client.DownloadResult
import com.elvalia.fentenix.downloader.client.MagicDownloadState
import com.elvalia.fentenix.downloader.client.MagicDownloaderClient
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import java.io.File
import pn.a_2

/**
 * Cache hits are keyed by styleId plus styleMod, and saves use the same key, so both must stay in
 * step.
 */
class MagicDownloaderRepository(
    private val magicDownloaderClient: MagicDownloaderClient,
    private val magicFileCache: MagicFileCache
) {

    /**
     * Downloads [MagicItem] based on given inputs.
     *
     *   If [MagicItem] is available in cache(local file),
     *     - Then it returns success from cached file path.
     *
     *   If [MagicItem] is not available in cache(local file),
     *      - Then it makes  a http request to download [MagicItem] from server.
     *      - Returns success from server response.
     *      - After [MagicItem] downloaded successfully, caches the file.
     */
    fun downloadMagicItem(
        bitmap: Bitmap?, magicItem: MagicItem, styleMod: String, uid: String
    ): n_2<MagicDownloadState> {
        // Every path ends with onComplete after exactly one terminal state, so subscribers always
        // see Ready or Error last.
        return n_2.t { emitter: o_2<MagicDownloadState> ->

            //check if has cached item on local
            val magicCachedFilePath = magicFileCache.getCachedFilePath(magicItem.styleId + styleMod)
            // A null or empty path, or a path whose file has since been deleted, falls through to
            // a fresh download.
            if (magicCachedFilePath.isNullOrEmpty().not()) {
                if (File(magicCachedFilePath).exists()) {
                    //cache exists
                    emitter.e(
                        MagicDownloadState.Ready(
                            magicItem,
                            false,
                            magicCachedFilePath,
                            uid,
                            true
                        )
                    )

                    // Returning here skips the network call; without it a cached item would also
                    // be downloaded.
                    emitter.b()
                    return@t
                }
            }


            // Started is emitted only on a cache miss, so cached results go straight to Ready.
            emitter.e(MagicDownloadState.Started(magicItem, false))

            // The uid is passed through as the server cache key; an empty uid makes the client
            // upload the image itself.
            magicDownloaderClient.download(bitmap, magicItem, styleMod, uid)
                .t(a_2.c())
                .r({ result ->
                    when (result) {
                        is DownloadResult.Success -> {
                            // Ready is emitted only after the save finishes, so the emitted path
                            // points at a written file; a failed save emits Error instead.
                            magicFileCache.saveBitmap(
                                result.magicItem.styleId + styleMod,
                                result.bitmap
                            ).t(a_2.c())
                                .r({ savedPath ->
                                    emitter.e(
                                        MagicDownloadState.Ready(
                                            magicItem,
                                            false,
                                            savedPath,
                                            result.uid,
                                            false
                                        )
                                    )

                                    emitter.b()
                                }, { saveError ->
                                    emitter.e(
                                        MagicDownloadState.Error(magicItem, false, saveError)
                                    )
                                    emitter.b()
                                })
                        }

                        is DownloadResult.Failure -> {
                            // A Failure result arrives as a normal success value, so it is turned
                            // into Error here rather than in the error callback.
                            emitter.e(
                                MagicDownloadState.Error(magicItem, false, result.error)
                            )
                            emitter.b()
                        }
                    }

                }, { error ->
                    emitter.e(MagicDownloadState.Error(magicItem, false, error))
                    emitter.b()
                })
        }
    }

    /**
     * Cancels only the request in flight; an already running cache save is not stopped.
     */
    fun cancelDownload() {
        magicDownloaderClient.cancelCall()
    }

}
