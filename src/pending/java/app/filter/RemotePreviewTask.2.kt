// The rest of RemotePreviewTask (see RemotePreviewTask.kt in src/main/java): the download role and
// the third role, whose targets still wait; the preview role is built in main.
package app.filter

import android.net.Uri
import androidx.compose.animation.core.s_2
import androidx.compose.animation.core.x0_2
import androidx.compose.foundation.a0_2
import androidx.compose.foundation.gestures.w_2
import androidx.media3.exoplayer.i0_2
import androidx.media3.exoplayer.k0_2
import app.callbacks.NextConsumer
import app.consumers.ErrorConsumer
import app.download.DownloadRequest
import app.download.DownloadState
import app.download.DownloadSuccessHandler
import app.download.FileDownloader
import app.downloadtask.DownloadTask
import app.errors.ErrorCallback
import app.filebox.FileRequest
import app.preview.PreviewResult
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlin.jvm.internal.Ref
import yads.af_2
import yads.kb0
import yads.mf1
import yads.pa0
import yads.ye_2

// One class serving three callbacks: the meaning of input and handler depends on which one is invoked
class RemotePreviewTaskWaitingCases(val input: Any, val handler: Any) :
    FlowableOnSubscribe<DownloadState>, mf1 {

    /**
     * Download path: input is a DownloadRequest and handler is a FileDownloader.
     */
    override fun subscribe(emitter: FlowableEmitter<DownloadState>) {
        // The casts run at subscribe time, so a wrong input or handler type fails when the
        // Flowable is subscribed, not when this object is built.
        val request = input as DownloadRequest
        val record = request.record
        // The record is restamped with the current time before Started is emitted, and later
        // states carry that same copy.
        val updatedRecord = record.copy(timestamp = Date().time)
        // Started is emitted on the subscribing thread before the download is scheduled, so it
        // always comes first. Later states come from the io scheduler.
        emitter.onNext(DownloadState.Started(updatedRecord))
        // The success handler gets the downloader, the restamped record, the emitter and the
        // original request. The error handler gets only the restamped record and the emitter. The
        // download itself uses the original record's url.
        val downloader = handler as FileDownloader
        val scheduler = Schedulers.io()
        // The network call and its callbacks both run on the io scheduler, so the emitter is
        // signalled off the main thread.
        SingleCreate(DownloadTask(s_2(record.url), downloader.service))
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(
                ConsumerSingleObserver(
                    i0_2(DownloadSuccessHandler(downloader, updatedRecord, emitter, request), 15),
                    k0_2(a0_2(3, updatedRecord, emitter), 16)
                )
            )
    }

    /**
     * Third role: input and handler are passed through as typed for this callback.
     */
    override fun invoke(o: Any?) {
        // All three casts run before kb0.c, so a value of the wrong type throws ClassCastException
        // and the call is never made.
        val callback = handler as pa0
        val argument = o as af_2
        kb0.c(input as ye_2, callback, argument)
    }
}
