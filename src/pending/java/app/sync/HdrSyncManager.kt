package app.sync

import android.content.Context

import androidx.compose.ui.node.t_2

import com.elvalia.filebox.core.DirectoryType
import download.cache.Record
import filebox.provider.FileBoxManager
import filebox.provider.FileBoxProvider
import media.ProviderHolder

import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.internal.operators.observable.d_2
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleToObservable
import io.reactivex.internal.operators.single.SingleZipArray

import java.util.Date

import qx.m_2
import qx.w_2

class HdrSyncManager(
    appContext: Context
) : Job {

    var hdrDone = false
    var fileBoxDone = false
    val mediaApi = lazy { ProviderHolder(appContext) }
    val fileBoxApi = lazy { FileBoxManager(appContext) }
    val hdrApi = lazy { FileBoxProvider.getInstance(appContext, DirectoryType.EXTERNAL) }
    var subscription = sx.a_2()

    /**
     * Both passes must have completed for the job to count as active.
     */
    override fun isActive(): Boolean = hdrDone && fileBoxDone

    override fun start() {

        // Disposes any running subscription before a new one is made.
        cancel()

        if (!isActive()) {

            // Fresh container, since a disposed one cannot take new observers.
            subscription = sx.a_2()
            hdrDone = false
            fileBoxDone = false

            if (!subscription.c) {

                // Records and the stored files of both managers are combined before cleaning up.
                val records = mediaApi.value.getAllRecords()
                val hdrManager = hdrApi.value
                val hdrFiles = SingleCreate<Any> { emitter -> hdrManager.loadFiles(emitter) }
                val fileBoxManager = fileBoxApi.value
                val fileBoxFiles = SingleCreate<Any> { emitter -> fileBoxManager.loadFiles(emitter) }
                val sources = arrayOf<w_2<out Any>>(records, hdrFiles, fileBoxFiles)
                // Waits until the records and both file lists are loaded, and fails if any of them
                // fails.
                val zipped = SingleZipArray(sources, wx.a_2.b_2())
                val scheduler = cy.a_2.b
                val sync = SingleFlatMapCompletable(zipped) { result -> fileBoxApi.value.removeUnused(result) }
                    .f(scheduler)
                    .c(scheduler)
                // Each flag turns true only on completion and is reset to false on error.
                val syncObserver = CallbackCompletableObserver({ hdrDone = false }, { hdrDone = true })
                sync.a(syncObserver)
                // Added to the subscription so cancel also disposes this pass.
                t_2.m(subscription, syncObserver)

                // One timestamp is taken for the whole pass, so every record is compared against
                // the same moment.
                val time = Date().time
                val expirySource = mediaApi.value.getAllRecords()
                // Uses the fused observable when the single provides one.
                val recordsObservable: m_2<List<Record>> =
                    if ((expirySource as Any) is xx.b_2<*>) (expirySource as xx.b_2<List<Record>>).b()
                    else SingleToObservable(expirySource)
                val flattened: m_2<Record> = recordsObservable.g { list -> list }
                val expiryCheck = CacheExpiryAction(time, 0)
                // Only records not read for more than 30 days reach the delete step.
                val expired = d_2(flattened) { record -> expiryCheck(record) as Boolean }
                val cleanup = ObservableFlatMapCompletableCompletable(expired) { record -> mediaApi.value.deleteRecord(record) }
                    .f(scheduler)
                    .c(scheduler)
                    .f(scheduler)
                    .c(scheduler)
                val cleanupObserver = CallbackCompletableObserver({ fileBoxDone = false }, { fileBoxDone = true })
                cleanup.a(cleanupObserver)
                t_2.m(subscription, cleanupObserver)
            }
        }
    }

    /**
     * Disposing an already disposed subscription is skipped.
     */
    override fun cancel() {
        if (!subscription.c) {
            subscription.dispose()
        }
    }
}
