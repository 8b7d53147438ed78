/*
 * Wraps angles in degrees into a single turn.
 */
package xy

/** Angles of the text's matrices. */
object AngleUtils {

    /** The angle in degrees brought into (-180, 180]. */
    fun normalizeAngle(degrees: Double): Float {
        var angle = degrees % 360.0
        if (angle > 180.0) angle -= 360.0
        // For -540, the remainder is -180, which becomes 180.
        if (angle <= -180.0) angle += 360.0
        return angle.toFloat()
    }
}
