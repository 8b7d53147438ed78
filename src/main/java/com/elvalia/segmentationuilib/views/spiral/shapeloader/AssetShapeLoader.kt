/*
 * Wraps every segmentation result in a shape load result tied to the requested shape, with no file
 * download involved.
 */
package com.elvalia.segmentationuilib.views.spiral.shapeloader

import io.reactivex.Observable
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape

class AssetShapeLoader(private val segmentationLoader: SegmentationLoader) {

  fun loadShape(shape: Shape): Observable<ShapeLoadResult> {
    // Emits one output per upstream result; errors pass through unchanged.
    return segmentationLoader.getResultSubject().map {
      ShapeLoadResult.SegmentationLoadResult(
          resultShape = shape,
          segmentationResult = it
      )
    }
  }
}
