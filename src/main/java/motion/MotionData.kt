/*
 * Holds one motion entry's mutable transform, starting at the identity matrix, and its opacity,
 * compared by content.
 */
package motion

import android.graphics.Matrix

class MotionData() {
    val motionMatrix = Matrix()

    /**
     * 255 is fully opaque on the 0–255 alpha scale.
     */
    var motionAlpha: Int = 255

    /**
     * Equality is by value: Matrix.equals compares all nine values and alpha must match. Both
     * fields are mutable, so a hash taken while the object sits in a hash set goes stale after any
     * change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes means null or any other type is unequal.
        if (other?.javaClass != javaClass) return false

        other as MotionData

        if (motionMatrix != other.motionMatrix) return false
        if (motionAlpha != other.motionAlpha) return false

        return true
    }

    override fun hashCode(): Int {
        // Int.hashCode is the value itself, so alpha 255 adds 255 to 31 times the matrix hash.
        var result = motionMatrix.hashCode()
        result = 31 * result + motionAlpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "EvdaNorDataItem(motionMatrix=$motionMatrix, motionAlpha=$motionAlpha)"
    }
}
