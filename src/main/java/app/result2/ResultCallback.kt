/*
 * Ends a successful processing request with a single Ready state built from the saved path and
 * result.uid, with both false flags fixed. After onComplete the create emitter is disposed, so
 * later accept calls emit nothing.
 */
package app.result2

import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import magic.process.ProcessResult
import magic.process.ProcessState

/**
 * Last step of a processing request (in no file, written from MagicResultHandler's call): the
 * effect image is saved in the magic cache; its path goes out as the ready state with the
 * result's cache key, then the stream completes.
 */
class ResultCallback(
    private val emitter: ObservableEmitter<ProcessState>,
    private val magicItem: MagicItem,
    private val result: ProcessResult.Success
) : Consumer<String> {

    override fun accept(savedPath: String) {
        emitter.onNext(ProcessState.Ready(magicItem, false, savedPath, result.uid, false))
        emitter.onComplete()
    }
}
