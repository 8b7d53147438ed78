package app.lambdas

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.k0_2
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.k_2
import java.io.File
import qx.m_2
import qx.n_2
import qx.o_2
import segmentation.inference.SegmentationProcessor

class SegmentationEmitter(
    private val bitmap: Bitmap?,
    private val storage: ImageFileStorage,
    private val fileName: String
) : o_2<Any> {
    override fun b(e: n_2<Any>) {
        if (bitmap == null) {
            e.c(PopArtFragment.SegmentationError(IllegalArgumentException("Segmentation Error. Given bitmap is null.")))
            e.onComplete()
            return
        }

        var maskBitmap: Bitmap? = null
        
        // Reuse a mask saved earlier for this file, if there is one
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val existingFile = storage.getFilePath(fileName)
        BitmapFactory.decodeFile(existingFile, options)
        
        // A missing file leaves outWidth and outHeight at zero and an unreadable one at -1, so only
        // a file with decodable bounds is reused as a mask.
        if (options.outWidth > 0 && options.outHeight > 0) {
            // The buffer is sized from the stored header and uses ALPHA_8, one byte per pixel, so
            // a 640x480 mask takes 307,200 bytes.
            maskBitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
                .apply { OpenCVLib.readBitmapFromFile(existingFile, this) }
        }
        
        val existingMask = maskBitmap
        if (existingMask != null) {
            val bounds = ImageFileStorage.computeBounds(existingMask)
            e.c(PopArtFragment.SegmentationSuccess(existingMask, bitmap, bounds, storage.getFilePath(fileName)))
            e.onComplete()
            return
        }

        // Ticks every 100 ms and reports progress to the emitter while segmentation runs
        val progressSource = io.reactivex.internal.operators.observable.o_2(m_2.i(100L))
        val progress = k_2(progressSource, ProgressMapperFunction(ProgressMapper(0), 0))
            .o(cy.a_2.b)
        // Progress ticks go to the same emitter as the result, so they must stop before the final
        // success or error is sent.
        val progressTimer = LambdaObserver(EmitNextConsumer(EmitNextAction(e, 0), 0), wx.a_2.d)
        progress.d(progressTimer)

        try {
            val processor = SegmentationProcessor(storage.context.applicationContext)
            val segResult = processor.segment(bitmap)
            maskBitmap = segResult.bitmap
            // Disposing here ends the ticks once segmentation succeeds; if segment throws, the
            // catch below ends them.
            k0_2.g(progressTimer)

            val filePath = storage.getFilePath(fileName)
            // The parent directory may not exist on first save, so it is created before writing.
            File(filePath).parentFile?.mkdirs()
            OpenCVLib.saveBitmapToFile(filePath, maskBitmap)

            val bounds = ImageFileStorage.computeBounds(maskBitmap)
            e.c(PopArtFragment.SegmentationSuccess(maskBitmap, bitmap, bounds, storage.getFilePath(fileName)))
        } catch (ex: Exception) {
            k0_2.g(progressTimer)
            e.c(PopArtFragment.SegmentationError(ex))
        } finally {
            // Both success and failure end the stream, so subscribers always receive completion.
            e.onComplete()
        }
    }
}
