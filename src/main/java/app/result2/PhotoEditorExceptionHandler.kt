/*
 * Turns a processing failure into a final stream item. The Throwable travels inside
 * ProcessState.Error through onNext, so subscribers see it as an ordinary value and the stream
 * ends normally rather than through onError.
 */
package app.result2

import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import magic.process.ProcessState

/**
 * Error side of a processing request (in no file, written from MagicBackgroundLoader's call): as
 * MagicResultHandler does with a failure, the error is emitted as an error state, then the stream
 * completes.
 */
class PhotoEditorExceptionHandler(
    private val emitter: ObservableEmitter<ProcessState>,
    private val magicItem: MagicItem
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        emitter.onNext(ProcessState.Error(magicItem, false, error))
        emitter.onComplete()
    }
}
