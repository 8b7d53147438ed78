/*
 * Wraps one local sticker in an RxJava single that downloads its URL into the repository's file
 * store, then wraps that in a DownloadProgressHandler and a UiEventHandler bound to the sticker.
 * The caller owns the IntRef counter, so every mapper given the same reference writes into one
 * shared count.
 */
package app.sticker2

import androidx.media3.exoplayer.f0_2
import androidx.media3.exoplayer.g0_2
import app.download.StickerDownloadOnSubscribe
import app.functions.UnaryCallback
import com.elvalia.duotonelib.ui.UiEventHandler
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.a_2
import io.reactivex.internal.operators.single.d_2
import kotlin.jvm.internal.Ref

/**
 * Maps each local sticker to a download of its URL, reporting progress per finished file.
 */
internal class StickerDownloadMapper(
    val collection: StickerCollectionEntity,
    val marketEntity: StickerMarketEntity,
    val repository: StickerRepositoryDependencies,
    val countRef: Ref.IntRef,
) : UnaryCallback {
    /**
     * Returns the assembled source without running it. The inner SingleCreate calls
     * StickerDownloadOnSubscribe only when something subscribes, so building the source starts no
     * download.
     */
    override operator fun invoke(localSticker: Any): Any? {
        // The unchecked cast throws ClassCastException for any element that is not a LocalSticker.
        val sticker = localSticker as LocalSticker
        // The progress handler bumps the shared counter once for each sticker whose download
        // emits.
        return d_2(
            a_2(
                SingleCreate(
                    StickerDownloadOnSubscribe(
                        fileStore = repository.repository,
                        fileUrl = sticker.stickerUrl
                    )
                ),
                f0_2(
                    DownloadProgressHandler(
                        collection,
                        marketEntity,
                        repository,
                        countRef,
                    ),
                    14
                )
            ),
            g0_2(
                UiEventHandler(sticker, 9),
                10
            )
        )
    }
}
