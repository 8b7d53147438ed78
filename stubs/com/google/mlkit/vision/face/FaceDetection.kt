// Stand-in for ML Kit's face detection (com.google.mlkit:face-detection), which the registry does
// not serve: a face detection model these machines don't have. It lets the gallery's face
// detection source run: the detector finds no face in any image. The image type, InputImage,
// is ML Kit's own (vision-common, served).
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

/** A face found in an image: where it lies. */
class Face(val boundingBox: Rect)

/** The options the caller builds; the stand-in keeps them and finds no face whatever they are. */
class FaceDetectorOptions private constructor() {
    /**
     * The setters drop their values and build returns options holding none, so no setting reaches
     * the detector; ML Kit's options carry each one.
     */
    class Builder {
        fun setPerformanceMode(mode: Int) = this
        fun setLandmarkMode(mode: Int) = this
        fun setClassificationMode(mode: Int) = this
        fun setContourMode(mode: Int) = this
        fun setMinFaceSize(size: Float) = this
        fun build() = FaceDetectorOptions()
    }
}

/** Finds the faces of an image: none, at once (no model). */
class FaceDetector internal constructor() {
    fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(emptyList())
}

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions) = FaceDetector()
}
