package gesture

import android.view.View
import com.elvalia.segmentationuilib.SegmentationType

/**
 * The segmentation view's gestures per tab: on the background tab they move, scale and rotate the
 * whole picture, on the spiral tab the shape; on the motion tab a drag moves the trail only.
 */
class GestureDetectors<T>(private val view: T) where T : View,
                                                   T : MoveGestureDetector.OnMoveListener,
                                                   T : ScaleDetector.OnScaleListener,
                                                   T : RotateGestureDetector.OnRotateListener {

    private val scaleDetectors = HashMap<SegmentationType, ScaleDetector>()
    private val moveDetectors = HashMap<SegmentationType, MoveGestureDetector>()
    private val rotateDetectors = HashMap<SegmentationType, RotateGestureDetector>()

    fun scaleGestureDetector(type: SegmentationType): ScaleDetector = scaleDetectors.getOrPut(type) {
        ScaleDetector(
            view.context, when (type) {
                SegmentationType.BACKGROUND -> view::onTransformScale
                SegmentationType.SPIRAL -> view::onShapeScale
                SegmentationType.MOTION -> null
            }
        )
    }

    fun moveGestureDetector(type: SegmentationType): MoveGestureDetector = moveDetectors.getOrPut(type) {
        MoveGestureDetector(
            view.context, when (type) {
                SegmentationType.BACKGROUND -> view::onTransformMove
                SegmentationType.SPIRAL -> view::onShapeMove
                SegmentationType.MOTION -> view::onMotionMove
            }
        )
    }

    fun rotateGestureDetector(type: SegmentationType): RotateGestureDetector = rotateDetectors.getOrPut(type) {
        RotateGestureDetector(view.context, object : RotateGestureDetector.OnRotateGestureListener {
            override fun onRotate(detector: RotateGestureDetector): Boolean {
                // The detector counts counter-clockwise as positive; Matrix.postRotate turns
                // clockwise on screen for a positive angle.
                val angle = -detector.rotationDegrees
                when (type) {
                    SegmentationType.BACKGROUND -> view.onTransformRotate(angle)
                    SegmentationType.SPIRAL -> view.onShapeRotate(angle)
                    SegmentationType.MOTION -> return false
                }
                return true
            }
        })
    }
}
