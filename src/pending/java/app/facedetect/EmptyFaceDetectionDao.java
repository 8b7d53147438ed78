/*
 * Declares a FaceDetectionDao implementation that adds no members of its own.
 */
package app.facedetect;

public final class EmptyFaceDetectionDao implements FaceDetectionDao {

}
