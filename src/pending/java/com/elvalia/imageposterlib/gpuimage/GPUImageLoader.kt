package com.elvalia.imageposterlib.gpuimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.imageposterlib.zalvevex.BaseData
import com.elvalia.imageposterlib.model.Origin
import io.reactivex.subjects.a_2
import ip.n_2
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit
import jp.co.cyberagent.android.gpuimage.GPUImage
import na.f_2
import xp.h0_2
import xp.s_2

internal class GPUImageLoader(appContext: Context) {

    private val context = appContext
    private val gpuImage = GPUImage(appContext.applicationContext)

    private var filteredBitmap: Bitmap? = null
    private val loadedSubject: a_2<Boolean> = a_2.h0()

    fun setSourceBitmap(bitmap: Bitmap?) {
        this.filteredBitmap = bitmap
        gpuImage.r(this.filteredBitmap)
        loadedSubject.b(true)
    }

    fun applyFilter(baseData: BaseData): n_2<GPUImageResult> {
        return loadedSubject.m<GPUImageResult> { n_2.q<GPUImageResult> { emitter ->

                if (filteredBitmap == null || filteredBitmap!!.isRecycled) {
                    val gpuImageFilterResult = GPUImageResult.Error(Throwable("GPUImageLoader : original bitmap is null or recycled"))
                    emitter.b(gpuImageFilterResult)
                    emitter.onComplete()
                    return@q
                }

                // With no LUT or ACV path the source bitmap itself is the result, and no progress
                // is sent.
                if (baseData.lutFilePath.isNullOrEmpty() && baseData.acvFilePath.isNullOrEmpty()) {
                    val gpuImageResult = GPUImageResult.Success(filteredBitmap)
                    emitter.b(gpuImageResult)
                    emitter.onComplete()
                    return@q
                }

                // Progress is time based, not tied to the filtering work; the 100 values span
                // about 2.5 s.
                val fakeProgress = getFakeProgress().Z(vp.a_2.c())

                val progressDisposable = fakeProgress.V {

                    val gpuImageProgress = GPUImageResult.Progress(it)
                    emitter.b(gpuImageProgress)
                }

                // When both paths are set, only the ACV curve is applied and the LUT is ignored.
                if (!baseData.acvFilePath.isNullOrEmpty()) {
                    loadAcv(baseData.origin, baseData.acvFilePath, baseData.acvRemoteFilePath)
                } else if (!baseData.lutFilePath.isNullOrEmpty()) {
                    loadLut(baseData.origin, baseData.lutFilePath, baseData.lutRemoteFilePath)
                }

                val filteredBitmapTemp = gpuImage.h()

                f_2.a(progressDisposable)

                // Success is the last value before completion.
                val gpuImageFilterResult = GPUImageResult.Success(filteredBitmapTemp)
                emitter.b(gpuImageFilterResult)
                emitter.onComplete()
            }
        }
    }

    private fun loadLut(origin: Origin, lutFilePath: String?, lutRemoteFilePath: String?) {

        val lutFilter = s_2()

        // ASSET reads the LUT image from the app assets by lutFilePath; REMOTE decodes the file at
        // lutRemoteFilePath.
        when(origin) {

            Origin.ASSET -> {
                lutFilePath?.let { lutFilePath ->
                    val bitmap = ii.a_2.a(context.assets, lutFilePath)
                    lutFilter.y(bitmap)
                }
            }

            Origin.REMOTE -> {
                lutRemoteFilePath?.let { lutRemoteFilePath ->
                    val bitmap = BitmapFactory.decodeFile(lutRemoteFilePath)
                    lutFilter.y(bitmap)
                }
            }
        }

        // If the path for the origin is null, the filter is still set, with no lookup image.
        gpuImage.o(lutFilter)
    }

    private fun loadAcv(origin: Origin, acvFilePath: String?, acvRemoteFilePath: String?) {

        val aASConfigurableFilter = h0_2()

        // ASSET opens acvFilePath from the assets; REMOTE opens acvRemoteFilePath as a file.
        when(origin) {

            Origin.ASSET -> {

                acvFilePath?.let {
                    val assetManager = context.resources.assets
                    val fileInputStream = assetManager.open(it)
                    aASConfigurableFilter.F(fileInputStream)
                }
            }

            Origin.REMOTE -> {
                acvRemoteFilePath?.let {
                    val file = File(acvRemoteFilePath)
                    val fileInputStream = FileInputStream(file)
                    aASConfigurableFilter.F(fileInputStream)
                }
            }
        }

        gpuImage.o(aASConfigurableFilter)
    }

    // Simulated progress: emits 0..99, one value every 25 ms.
    private fun getFakeProgress(): n_2<Int> {
        return n_2
            .K(25, TimeUnit.MILLISECONDS)
            .a0(100)
            .M { it.toInt() }
    }
}
