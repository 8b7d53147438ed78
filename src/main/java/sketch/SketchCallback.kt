/*
 * Handles the OkHttp reply to a sketch request and reports the outcome to an RxJava emitter of
 * SketchResult. A network failure or response code 213 becomes a SketchResult.Error, followed by
 * completion, through the z_2 helpers. Any other response, whatever its status, has its body
 * stream saved through SketchFileCache on the io scheduler. ImageFileStorage subscribes to that
 * save, using the same emitter and the source bitmap.
 */
package sketch

import android.graphics.Bitmap
import androidx.compose.ui.node.z_2
import com.elvalia.imagesketchlib.sketchdownloader.WrongDateException
import com.elvalia.imagesketchlib.sketchdownloader.SketchFileCache
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SketchCallback(
    private val emitter: ObservableEmitter<SketchResult>,
    private val sketchClient: SketchClient,
    private val bitmap: Bitmap
) :
    Callback {

    override fun onFailure(call: Call, e: IOException) {
        z_2.emitIfActive(emitter, SketchResult.Error(e))
        z_2.completeIfActive(emitter)
    }

    override fun onResponse(call: Call, response: Response) {
        // 213 signals a wrong device date
        if (response.code == 213) {
            z_2.emitIfActive(emitter, SketchResult.Error(WrongDateException()))
            z_2.completeIfActive(emitter)
            return
        }

        SketchFileCache(sketchClient.context, sketchClient.config.maxAge).saveToCache(response.body?.byteStream())
            .subscribeOn(Schedulers.io())
            .subscribe(ImageFileStorage(emitter, bitmap))
    }
}
