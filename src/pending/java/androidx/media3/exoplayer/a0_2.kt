/*
 * Adapts one delegate object to many callback interfaces. Each override casts delegate to the type
 * that callback needs and forwards to it. accept, apply and invoke also branch on kind to pick
 * that type, while subscribe, loadLayerBitmaps, test, then and onComplete ignore kind and each
 * assume one delegate type. A delegate that does not fit the method and kind fails with a
 * ClassCastException when the callback fires, not when the object is built.
 */
package androidx.media3.exoplayer

import android.graphics.BitmapFactory
import android.location.LocationManager
import android.util.Log
import android.view.View
import androidx.compose.foundation.lazy.layout.o0_2
import androidx.compose.foundation.lazy.layout.r0_2
import androidx.compose.runtime.snapshots.u_2
import androidx.compose.ui.graphics.p1_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.result.Resource
import assets.BackAssetData
import assets.FrontAssetData
import assets.LayerAssetData
import callbacks.EmitterCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.elvalia.android_core.data.Status
import com.elvalia.doubleexposurelib.ui.DoubleExposureResultMapper
import com.elvalia.fontslib.db.SavedFontDatabase
import com.elvalia.imagesharelib.ImageLoadingStatus
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.SyncStatus
import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import converters.ListConverter
import hdr.filter.HdrFilterItem
import reporting.ErrorReporter
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.location.impl.r_2
import java.io.File
import java.io.FileInputStream
import lambdas.SelectorFunction
import lambdas.TransformFunction
import mappers.SingleMapper
import mediacommon.PlayerListener
import mediautil.ListenerRegistry
import rxcore.EmissionSource
import rxcore.FlowEmitter
import rxcore.FlowableSource
import rxcore.ObservableSink
import rxfunctions.ValueConsumer
import rxfunctions.ValueMapper
import rxfunctions.ValuePredicate
import rxschedulers.SchedulerProvider
import subscribers.ForwardingSubscriber
import yads.me2
import yads.mf1
import yads.q20_2
import yads.wn0

class a0_2(@JvmField val delegate: Any, @JvmField val kind: Int) :
    ListenerRegistry.ListenerEvent,
    ValueConsumer,
    ValueMapper,
    FlowableSource, OnCompleteListener<Any?>, HeightCalculatorFactory.GetTabCountFn, ValuePredicate,
    EmissionSource, mf1, Continuation<Any?, Any?>, FunctionWithThrowable {

    /**
     * Emits an empty list first, so the subscriber has a value before the font query returns. It
     * then forwards each mapped font list to the emitter through EmitterCallback, with the
     * upstream query subscribed on the background scheduler.
     */
    override fun subscribe(emitter: FlowEmitter) {
        emitter.emit(ArrayList<Any>())
        // The delegate must be a p1_2 whose b field holds the SavedFontDatabase.
        val fonts = ((delegate as p1_2).b as SavedFontDatabase).fontDao().observeFonts()
        val selector = SelectorFunction(3)
        val mapper = b0_2(selector, 1)
        val mapped = io.reactivex.internal.operators.flowable.g_2(fonts, mapper)
            .subscribeOn(SchedulerProvider.background)
        val callback = EmitterCallback(emitter, 1)
        mapped.subscribe(ForwardingSubscriber(callback, 1))
    }

    /**
     * Emits LOADING first, then exactly one ERROR or SUCCESS, then onComplete, so subscribers see
     * a loading state before the file reads.
     */
    override fun loadLayerBitmaps(emitter: ObservableSink) {
        emitter.emit(Resource(Status.LOADING, null, null))

        // Maps each entry key to its file path; if two entries share a key, the later path wins.
        val map = HashMap<String, String>()
        val request = delegate as HdrFilterItem.Full
        val fileBox = request.fileBox
        val itemDataModel = request.itemDataModel

        val fileBoxInfoList = fileBox.infoList()

        for (fileBoxInfo in fileBoxInfoList) {
            map[fileBoxInfo.entry().key] = fileBoxInfo.entry().filePath
        }

        var backgroundAssetData: BackAssetData? = null
        var frontAssetData: FrontAssetData? = null
        var exception: Exception? = null

        var fileInputStream: FileInputStream? = null

        try {
            // A layer key missing from the map makes !! throw inside the try, so it is caught and
            // recorded like a read failure.
            fileInputStream = FileInputStream(File(map[itemDataModel.layerData.backLayerImageData]!!))
            // decodeStream returns null for data it cannot decode without throwing, so that case
            // still counts as success and wraps a null bitmap.
            backgroundAssetData = BackAssetData(BitmapFactory.decodeStream(fileInputStream))
            fileInputStream.close()
        } catch (e: Exception) {
            exception = e
            fileInputStream?.close()
        } finally {
            fileInputStream?.close()
        }

        // The front layer is still attempted after a back-layer failure. When both fail, only the
        // front layer's exception is kept and emitted.
        try {
            fileInputStream = FileInputStream(File(map[itemDataModel.layerData.frontLayerImageData]!!))
            frontAssetData = FrontAssetData(BitmapFactory.decodeStream(fileInputStream))
            fileInputStream.close()
        } catch (e: Exception) {
            exception = e
            fileInputStream?.close()
        } finally {
            fileInputStream?.close()
        }

        if (exception != null) {
            emitter.emit(Resource(Status.ERROR, null, exception))
        } else {
            // Reached only when neither block threw, so both layers were at least attempted
            // without an exception.
            emitter.emit(Resource(Status.SUCCESS, LayerAssetData(backgroundAssetData, frontAssetData), null))
        }

        emitter.onComplete()
    }

    /**
     * The delegate's result must be a Boolean, or the cast throws.
     */
    override fun test(t: Any): Boolean {
        return (delegate as DoubleExposureResultMapper).invoke(t) as Boolean
    }

    /**
     * Any kind not listed here falls through to resolveMarketFetchResult, with delegate cast to
     * TransformFunction.
     */
    override fun accept(t: Any?) {
        when (kind) {
            1 -> (delegate as r0_2).invoke(t)
            4 -> (delegate as u_2).invoke(t)
            5 -> (delegate as TransformFunction).invoke(t)
            6 -> (delegate as TransformFunction).invoke(t)
            7 -> {
                val imageLoadingStatus = t as ImageLoadingStatus
                val bitmap = imageLoadingStatus.bitmap
                val fragment = delegate as ImageShareFragment
                // A recycled bitmap cannot be drawn, so it takes the hide branch just like a null
                // one.
                if (bitmap != null && !bitmap.isRecycled) {
                    fragment.binding().previewContainer.visibility = View.VISIBLE
                    val imageViewPreview = fragment.binding().imageViewPreview
                    val params = imageViewPreview.layoutParams as ConstraintLayout.LayoutParams
                    // The ratio string keeps the preview's shape. For example, a 1080 by 1920
                    // bitmap gives "1080:1920".
                    params.dimensionRatio = "${bitmap.width}:${bitmap.height}"
                    imageViewPreview.layoutParams = params
                    fragment.binding().imageViewPreview.setImageBitmap(bitmap)
                } else {
                    // Only a missing bitmap is reported. A recycled one is hidden without a
                    // report.
                    if (bitmap == null) {
                        val error = Throwable(
                            "Bitmap not created (${fragment.shareRequest.intentType}) : ${fragment.imagePath}"
                        )
                        // A missing listener only logs a reminder. The report below is then
                        // skipped by the safe call.
                        if (ErrorReporter.listener == null) {
                            Log.e(
                                "LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                            )
                        }
                        val listener = ErrorReporter.listener
                        listener?.report(error)
                    }
                    fragment.binding().imageViewPreview.visibility = View.GONE
                    fragment.binding().previewContainer.visibility = View.GONE
                    // Clearing the click listeners stops taps on the hidden preview.
                    fragment.binding().previewContainer.setOnClickListener(null)
                    fragment.binding().imageViewPreview.setOnClickListener(null)
                }
            }

            8 -> (delegate as TransformFunction).invoke(t)
            9 -> (delegate as TransformFunction).invoke(t)
            16 -> (delegate as TransformFunction).invoke(t)
            else -> RemoteMarketDataSource.resolveMarketFetchResult(delegate as TransformFunction, t)
        }
    }

    /**
     * Does not read the task's result or status. It runs the Runnable and returns a completed Task
     * holding null.
     */
    override fun then(task: Task<Any?>): Any? {
        (delegate as Runnable).run()
        return Tasks.forResult(null)
    }

    /**
     * Any kind not listed casts delegate to r_2 and the input to LocationManager.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            2 -> (delegate as ListConverter).invoke(t)

            12 -> (delegate as TransformFunction).invoke(t)

            13 -> (delegate as SingleMapper).invoke(t)

            14 -> (delegate as TransformFunction).invoke(t)

            17 -> (delegate as o0_2).invoke(t)

            else -> r_2.a(delegate as r_2, t as LocationManager)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // isComplete is always true inside a completion callback, so success is read from
        // isSuccessful and a failed task is published as FAILED.
        val state = if (task.isSuccessful) SyncStatus.COMPLETED else SyncStatus.FAILED
        (delegate as RemoteConfigManager).`_syncStatus`.value = state
    }

    /**
     * Kind 0 passes h0_2's H value to the listener's onPlaybackUpdate. Any other kind casts both
     * values and forwards them to wn0.a.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            0 -> (listener as PlayerListener).onPlaybackUpdate((delegate as h0_2).H)
            else -> wn0.a(delegate as q20_2, listener as me2)
        }
    }
}
