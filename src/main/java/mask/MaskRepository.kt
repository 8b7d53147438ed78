/*
 * Builds mask file paths in the app cache and runs one MaskBitmapTask per request, relaying its
 * progress, success and failure results into a BehaviorSubject. Work happens off the main thread
 * while results are delivered on it, and subscribers to resultSubject get the latest result first,
 * then any later one from any request.
 */
package mask

import android.app.Application
import android.graphics.Bitmap
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Requests mask bitmaps through [MaskBitmapTask] and publishes the results.
 * Masks are stored as PNG files in the cache directory.
 */
class MaskRepository(val context: Application) {

//Result Subject
    val resultSubject: io.reactivex.subjects.BehaviorSubject<MaskResult> = io.reactivex.subjects.BehaviorSubject.create()

//Observer
    var observer: LambdaObserver<MaskResult>? = null

    fun getMaskPath(key: String): String {
        // For key a1 the path is <cacheDir>/mask_spiral/a1.png, shared by the task's disk check
        // and save.
        return "${context.cacheDir.path}${File.separator}mask_spiral${File.separator}$key.png"
    }


    fun requestMask(maskBitmapFileKey: String, bitmapToProcess: Bitmap?) {

        // The task runs on an io thread, and its results are handed over on the Android main
        // thread.
        val maskObservable = ObservableCreate(
            MaskBitmapTask(
                bitmap = bitmapToProcess,
                repository = this,
                maskFileKey = maskBitmapFileKey
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val maskObserver = LambdaObserver<MaskResult>({
            // The task reports failures as MaskResult.Failure values, not through onError.
            resultSubject.onNext(it)
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        maskObservable.subscribe(maskObserver)
        observer = maskObserver
    }


}
