package app.hdr2

import android.app.Application
import android.graphics.Bitmap
import app.imageload.BitmapUtils
import com.elvalia.duotonelib.segmentation.SegmentationLoader
import com.elvalia.duotonelib.segmentation.SegmentationResult
import com.elvalia.duotonelib.ui.DuoToneRequestData
import com.elvalia.hdrlightlib.HdrLightHelper
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MaskProcessor(context: Application) {

    val repository = SegmentationLoader(context.applicationContext)
    val hdrHelper = HdrLightHelper(context)
    val hdrResultSubject = BehaviorSubject.create<MaskResult>()

    /**
     * Every mask result pushed into the repository subject is relayed to hdrResultSubject, and an
     * error there ends hdrResultSubject too.
     */
    val subscription =
        repository.resultStream
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                when (it) {
                    is SegmentationResult.Success -> MaskResult.Success(it.originalBitmap, it.maskBitmap, it.maskFilePath)
                    is SegmentationResult.Failure -> MaskResult.Failure(it.error)
                    is SegmentationResult.Progress -> MaskResult.Loading
                }
            }
            .subscribe(hdrResultSubject::onNext, hdrResultSubject::onError)

    /**
     * Reads the request's photo at its max size, lights it with the HDR preset and then has its
     * mask made (or read from the cache under maskBitmapFileKey).
     */
    suspend fun loadHdrFilter(requestData: DuoToneRequestData, maskBitmapFileKey: String) {
        hdrResultSubject.onNext(MaskResult.Loading)
        val bitmap = withContext(Dispatchers.IO) {
            val path = requestData.cacheFilePath ?: requestData.filePath
            BitmapUtils.decodeSampled(requestData.maxSize, path)
                ?.copy(Bitmap.Config.ARGB_8888, true)
                ?.also { hdrHelper.applyHdrLight(it, 34) }
        }
        saveMask(maskBitmapFileKey, bitmap)
    }

    fun saveMask(maskBitmapFileKey: String, bitmap: Bitmap?) {
        // Each call starts a new run; its result comes back through the repository subject.
        repository.startSegmentation(bitmap, maskBitmapFileKey)
    }

    /**
     * Ends the relay and the last segmentation run; the owning view model calls it in onCleared.
     */
    fun dispose() {
        subscription.dispose()
        repository.dispose()
    }

}
