/*
 * Emits the processing states for one magic item as an Observable source. If a cached background
 * file exists on disk, a single Ready state ends the stream at once. Otherwise a Started state is
 * emitted and a bitmap-processing task runs on the io scheduler. Its success goes to
 * MagicResultHandler and its error to PhotoEditorExceptionHandler, and both receive this same
 * emitter, which stays open in that branch so they can finish it.
 */
package app.result2

import android.graphics.Bitmap
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import magic.process.ProcessBitmapTask
import magic.process.ProcessState
import java.io.File
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

class MagicBackgroundLoader(
    private val repository: ResourcePair,
    private val magicItem: MagicItem,
    val magicId: String,
    private val uid: String,
    private val bitmap: Bitmap?
) : ObservableOnSubscribe<ProcessState> {

    override fun subscribe(emitter: ObservableEmitter<ProcessState>) {

        // The disk cache is keyed by the style id followed by the magic id.
        val cachedPath = repository.secondary.getBackgroundFromDiskCache(
            magicItem.styleId.plus(magicId)
        )

        // A cache hit needs both a non-empty path and a file that still exists, so an entry whose
        // file was deleted falls through to reprocessing.
        if (!cachedPath.isNullOrEmpty() && File(cachedPath).exists()) {
            emitter.onNext(
                ProcessState.Ready(
                    magicItem, false, cachedPath, uid, true
                )
            )
            emitter.onComplete()
        } else {
            emitter.onNext(ProcessState.Started(magicItem, isDialogShowing = false))
            // Processing uses the primary resource, while the cache lookup above and the handlers
            // use the secondary one.
            SingleCreate(ProcessBitmapTask(repository.primary, bitmap, magicItem, magicId, uid))
                .subscribeOn(Schedulers.io())
                .subscribe(
                    ConsumerSingleObserver(
                        MagicResultHandler(repository, magicId, emitter, magicItem),
                        PhotoEditorExceptionHandler(emitter, magicItem)
                    )
                )
        }
    }
}
