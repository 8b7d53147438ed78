package gesture

import com.elvalia.popartlib.gesture.TouchFocusType

/**
 * The touch handlers of a view by the focus they serve (the pop art view keeps one, for
 * TouchFocusType.DEFAULT). The view named it fonts.FontsManager, a class of other members.
 */
class TouchHandlers {
    var dependency: HashMap<TouchFocusType, EmitNextAction> = hashMapOf()
}
