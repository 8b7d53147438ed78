/*
 * Joins the segmentation stream with the file download for a shape, so each emitted result carries
 * the latest state of both. The combiner holds the shape, so every paired result is tagged with
 * it.
 */
package com.elvalia.segmentationuilib.views.spiral.shapeloader

import io.reactivex.Observable
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import io.reactivex.functions.BiFunction
import ml.ShapesDataDownloader

class CombinedShapeLoader(
    private val segmentationLoader: SegmentationLoader,
    private val shapesDataDownloader: ShapesDataDownloader
) {

  fun loadShape(shape: Shape): Observable<ShapeLoadResult> {
    // combineLatest emits nothing until both sources have produced a value, then re-pairs the
    // latest of each whenever either one emits.
    return Observable.combineLatest(
        segmentationLoader.getResultSubject(),
        shapesDataDownloader.downloadShape(shape).toObservable(),
        ShapeResultCombiner(shape)
    )
  }

  /**
   * A new combiner is built per call, so each stream keeps its own shape.
   */
  inner class ShapeResultCombiner(private val shape: Shape) :
      BiFunction<SegmentationResult, FileBoxMultiResponse, ShapeLoadResult> {

    override fun apply(
        segmentationResult: SegmentationResult,
        fileBoxResponse: FileBoxMultiResponse
    ) = ShapeLoadResult.CombinedLoadResult(
        resultShape = shape,
        segmentationResult = segmentationResult,
        fileBoxMultiResponse = fileBoxResponse
    )
  }
}
