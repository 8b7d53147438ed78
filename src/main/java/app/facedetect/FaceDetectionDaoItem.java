/*
 * Defines a type with no fields, so any two instances are equal and toString returns one fixed
 * string.
 */
package app.facedetect;

public final class FaceDetectionDaoItem {
    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;

        // Any other type, null included, is unequal; no field is compared because there are none.
        if (!(other instanceof FaceDetectionDaoItem)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // filePath is always null here
        throw new NullPointerException();
    }

    @Override
    public final String toString() {
        return "FaceDetectionDaoItem(filePath=null, imageId=0, faceCount=0, isFaceSmall=false)";
    }
}
