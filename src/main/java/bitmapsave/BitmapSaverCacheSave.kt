/*
 * Adapts saveBitmap's Resource stream to two plain callbacks. The write runs on the io scheduler
 * and results arrive on the main thread. States for which isLoading() is true are filtered out, so
 * only the final state reaches the subscriber. Disposing the returned handle stops the callbacks.
 */
package bitmapsave

import android.graphics.Bitmap
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Saves [bitmap] as a JPEG into the cache folder named by [directory] and hands the saved file's path
 * to [onSaved] on the main thread; a failed save goes to [onFailed]. The standalone drip and spiral
 * activities hand their result on this way (they pass a saved path on).
 */
fun BitmapSaver.saveToCache(
    bitmap: Bitmap,
    directory: Int,
    onSaved: (String) -> Unit,
    onFailed: (Throwable) -> Unit
): Disposable = saveBitmap(BitmapSaveRequest(bitmap, ImageFileExtension.JPG, directory))
    .filter { !it.isLoading() }
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe({ saved ->
        val savedPath = saved.data?.savedPath
        // A SUCCESS carries a path and an ERROR carries its exception; a result with neither is
        // still reported as a failure rather than dropped.
        if (savedPath != null) onSaved(savedPath) else onFailed(saved.error ?: IllegalStateException("The picture was not saved"))
    }, onFailed)
