/*
 * Holds a mask repository and an optional folder provider and offers ResultCombiner, an RxJava
 * BiFunction that wraps each MaskResult and FileBoxResponse pair into a CombinedSpiralResult for
 * the shape it was built with.
 */
package segmentation.spiral2

import app.homepage.AppFolderProvider
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import download.cache.FileBoxResponse
import mask.MaskRepository
import mask.MaskResult
import io.reactivex.functions.BiFunction

class SpiralResultFactory(
    val segmentationLoader: MaskRepository,
    val fileBoxRepository: AppFolderProvider?
) {

    inner class ResultCombiner(private val shape: Shape?) :
        BiFunction<MaskResult, FileBoxResponse, SpiralResult> {
        @Throws(Exception::class)
        override fun apply(
            segmentationResult: MaskResult,
            fileBoxResponse: FileBoxResponse
        ): SpiralResult {
            return SpiralResult.CombinedSpiralResult(shape, segmentationResult, fileBoxResponse)
        }
    }
}
