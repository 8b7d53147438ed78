package gesture

/**
 * A text's rotation gesture state: the rotation gathered while the text holds a right angle, and
 * the listener told the angle shown and whether it snapped.
 */
class RotationHelper {
    var accumulated: Float = 0f
    var listener: ((Float, Boolean) -> Unit)? = null
}
