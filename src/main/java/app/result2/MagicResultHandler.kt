/*
 * Reacts to the outcome of the bitmap-processing step for one magic item, as a callback that takes
 * a ProcessResult. A failure becomes an Error state and completes the stream. A success chains a
 * second, masking task on the io scheduler, and its callbacks share the emitter that the loader
 * opened.
 */
package app.result2

import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import magic.process.ProcessResult
import magic.process.ProcessState
import mask.MaskBitmapTask
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

class MagicResultHandler(
    private val repository: ResourcePair,
    private val magicId: String,
    private val emitter: ObservableEmitter<ProcessState>,
    private val magicItem: MagicItem
) : (ProcessResult) -> Unit {

    override fun invoke(result: ProcessResult) {
        when (result) {
            is ProcessResult.Failure -> {
                // This expects every Failure to carry an error; a null error makes the !! throw
                // inside this callback instead of emitting an Error state.
                emitter.onNext(
                    ProcessState.Error(
                        magicItem, false, result.error!!
                    )
                )
                emitter.onComplete()
            }
            is ProcessResult.Success -> {
                // The key is the result item's style id plus the magic id, the same concatenation
                // the loader uses for its disk-cache lookup, so a masked result saved under it can
                // be found there later.
                val maskBitmapTask = MaskBitmapTask(
                    result.bitmap,
                    repository.secondary,
                    result.magicItem.styleId.plus(magicId)
                )
                // The emitter stays open here; the callback receives it to emit the final state
                // after masking, and a failed save ends it with an error state, as a failure does.
                SingleCreate(maskBitmapTask)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        ConsumerSingleObserver(
                            ResultCallback(emitter, magicItem, result),
                            PhotoEditorExceptionHandler(emitter, magicItem)
                        )
                    )
            }
        }
    }
}
