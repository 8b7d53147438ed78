// The rest of app.adjust.AdjustIconMap (see AdjustIconMap.kt): its segmentation constructor, whose
// gesture handlers (app.segmentation.gesture) wait here with the background types they use. It goes
// back into the class as they come in.
package app.adjust

import com.elvalia.segmentationuilib.SegmentationType
import com.elvalia.segmentationuilib.SegmentationView
import app.segmentation.gesture.RotateGestures
import app.segmentation.gesture.SegmentationGestures
import app.segmentation.gesture.StubGestures

/**
 * Builds, for one segmentation view, a map from segmentation type to the gesture handler that
 * serves that type.
 */
class AdjustIconMapWaitingCases {

    /**
     * The map starts empty and is filled only by the constructor. Keys are SegmentationType values
     * and values are gesture handler objects.
     */
    val iconMap = HashMap<Any, Any>()

    /**
     * Builds one gesture handler per segmentation type, each bound to the given view and its
     * context.
     */
    constructor(view: SegmentationView) {
        iconMap.apply {
            val segmentationView = view
            // Exactly three types get an entry: SPIRAL, BACKGROUND and MOTION. A lookup for any
            // other type returns null.
            putAll(
                mapOf(
                    SegmentationType.SPIRAL to RotateGestures(segmentationView.context, view),
                    SegmentationType.BACKGROUND to SegmentationGestures(
                        segmentationView.context,
                        view
                    ),
                    SegmentationType.MOTION to StubGestures(segmentationView.context, view)
                )
            )
        }
    }
}
