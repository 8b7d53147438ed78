/*
 * Turns the path of a written sketch file into one SketchResult for the emitter, with a completion
 * call after it on every branch. An empty path, or any exception while opening or parsing the
 * file, gives an Error. A parsed SVG is sized to the photo and sent on as a Success. onSubscribe
 * ignores the disposable.
 */
package sketch

import android.graphics.Bitmap
import androidx.compose.ui.node.z_2
import com.caverock.androidsvg.SVG
import io.reactivex.ObservableEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import reporting.ErrorReporter
import java.io.FileInputStream

/**
 * Reads the sketch SVG that the cache wrote (its path) and hands it to the sketch emitter, sized
 * to the photo; an empty path (a failed write) or an unreadable file ends as an Error.
 */
class ImageFileStorage(
    private val emitter: ObservableEmitter<SketchResult>,
    private val bitmap: Bitmap
) : SingleObserver<String> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(path: String) {
        if (path.isEmpty()) {
            z_2.emitIfActive(emitter, SketchResult.Error(Exception()))
            z_2.completeIfActive(emitter)
            return
        }
        try {
            val sketchedSVG = FileInputStream(path).use { SVG.getFromInputStream(it) }
            // Setting the document size to the bitmap's, for example 1024 by 768, makes the SVG
            // render at the photo's pixel size.
            sketchedSVG.setDocumentWidth(bitmap.width.toFloat())
            sketchedSVG.setDocumentHeight(bitmap.height.toFloat())
            z_2.emitIfActive(emitter, SketchResult.Success(sketchedSVG))
            z_2.completeIfActive(emitter)
        } catch (exception: Exception) {
            // The cause goes to the reporter; the Error sent on carries a new, empty exception.
            ErrorReporter.reportError(exception)
            z_2.emitIfActive(emitter, SketchResult.Error(Exception()))
            z_2.completeIfActive(emitter)
        }
    }

    override fun onError(e: Throwable) {
        z_2.emitIfActive(emitter, SketchResult.Error(e))
        z_2.completeIfActive(emitter)
    }
}
