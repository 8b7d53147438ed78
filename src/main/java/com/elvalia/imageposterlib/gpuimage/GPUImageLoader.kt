/*
 * Runs a GPUImage tone-curve or lookup filter over a source bitmap and reports progress and
 * outcome as GpuImageLoadResult values. setSourceBitmap stores the bitmap, gives it to GPUImage
 * and signals a BehaviorSubject. applyFilter flat-maps each signal into one filtering run, so a
 * run starts at once if a source was already set, and again after every later setSourceBitmap
 * call. A run emits simulated Running values while the filter file is loaded and rendered, then
 * Success with the rendered bitmap.
 */
package com.elvalia.imageposterlib.gpuimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.imageposterlib.zalvevex.BaseData
import com.elvalia.imageposterlib.model.Origin
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit
import json.DimenRes
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import rxutils.disposeSafely

class GPUImageLoader(appContext: Context) {

    private val context = appContext
    private val gpuImage = GPUImage(appContext.applicationContext)

    private var filteredBitmap: Bitmap? = null
    private val loadedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    fun setSourceBitmap(bitmap: Bitmap?) {
        // Holds the unfiltered input; filtered results are only emitted from applyFilter, never
        // stored here.
        this.filteredBitmap = bitmap
        gpuImage.setImage(this.filteredBitmap)
        loadedSubject.onNext(true)
    }

    fun applyFilter(baseData: BaseData): Observable<GpuImageLoadResult> {
        // The outer stream does not complete by itself, because loadedSubject is never completed.
        return loadedSubject.flatMap<GpuImageLoadResult> { Observable.create<GpuImageLoadResult> { emitter ->

                if (filteredBitmap == null || filteredBitmap!!.isRecycled) {
                    // Reported as a value, so subscribers see it through onNext, not onError.
                    val gpuImageFilterResult = GpuImageLoadResult.Error(Throwable("GPUImageLoader : original bitmap is null or recycled"))
                    emitter.onNext(gpuImageFilterResult)
                    emitter.onComplete()
                    return@create
                }

                // Only the local path fields decide this, even for REMOTE origins. With neither
                // set, the source passes through unchanged and no progress is emitted.
                if (baseData.lutFilePath.isNullOrEmpty() && baseData.acvFilePath.isNullOrEmpty()) {
                    val gpuImageResult = GpuImageLoadResult.Success(filteredBitmap)
                    emitter.onNext(gpuImageResult)
                    emitter.onComplete()
                    return@create
                }

                // Progress values arrive from another thread while this one loads and renders.
                val fakeProgress = getFakeProgress().subscribeOn(Schedulers.io())

                val progressDisposable = fakeProgress.subscribe {

                    val gpuImageProgress = GpuImageLoadResult.Running(it)
                    emitter.onNext(gpuImageProgress)
                }

                // When both paths are present, only the tone curve is applied.
                if (!baseData.acvFilePath.isNullOrEmpty()) {
                    loadAcv(baseData.origin, baseData.acvFilePath, baseData.acvRemoteFilePath)
                } else if (!baseData.lutFilePath.isNullOrEmpty()) {
                    loadLut(baseData.origin, baseData.lutFilePath, baseData.lutRemoteFilePath)
                }

                // Blocks until GPUImage has rendered the image with the filter just set.
                val filteredBitmapTemp = gpuImage.bitmapWithFilterApplied

                // Stops the ticks wherever they reached; if filtering takes longer than about 2.5
                // s, progress sits at 99.
                disposeSafely(progressDisposable)

                val gpuImageFilterResult = GpuImageLoadResult.Success(filteredBitmapTemp)
                emitter.onNext(gpuImageFilterResult)
                emitter.onComplete()
            }
        }
    }

    private fun loadLut(origin: Origin, lutFilePath: String?, lutRemoteFilePath: String?) {

        val lutFilter = GPUImageLookupFilter()

        when(origin) {

            Origin.ASSET -> {
                lutFilePath?.let { lutFilePath ->
                    val bitmap = DimenRes.loadAssetBitmap(context.assets, lutFilePath)
                    lutFilter.setBitmap(bitmap)
                }
            }

            Origin.REMOTE -> {
                lutRemoteFilePath?.let { lutRemoteFilePath ->
                    val bitmap = BitmapFactory.decodeFile(lutRemoteFilePath)
                    lutFilter.setBitmap(bitmap)
                }
            }

            // With NONE the lookup filter is still installed, just without a lookup image.
            Origin.NONE -> {}
        }

        gpuImage.setFilter(lutFilter)
    }

    private fun loadAcv(origin: Origin, acvFilePath: String?, acvRemoteFilePath: String?) {

        val aASConfigurableFilter = GPUImageToneCurveFilter()

        when(origin) {

            Origin.ASSET -> {

                acvFilePath?.let {
                    val assetManager = context.resources.assets
                    // An asset that cannot be opened throws here; inside Observable.create, that
                    // ends the run with onError.
                    val fileInputStream = assetManager.open(it)
                    aASConfigurableFilter.setFromCurveFileInputStream(fileInputStream)
                }
            }

            Origin.REMOTE -> {
                acvRemoteFilePath?.let {
                    val file = File(acvRemoteFilePath)
                    val fileInputStream = FileInputStream(file)
                    aASConfigurableFilter.setFromCurveFileInputStream(fileInputStream)
                }
            }

            // With NONE the tone-curve filter is still installed without a curve file.
            Origin.NONE -> {}
        }

        gpuImage.setFilter(aASConfigurableFilter)
    }

    // Simulated progress: emits 0..99, one value every 25 ms.
    private fun getFakeProgress(): Observable<Int> {
        // A full run lasts about 2.5 s.
        return Observable
            .interval(25, TimeUnit.MILLISECONDS)
            .take(100)
            .map { it.toInt() }
    }
}
