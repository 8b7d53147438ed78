/*
 * Names the motion states a touch gesture can be in.
 */
package com.elvalia.maskeditlib.ui.view.gesture

enum class MotionType {
    NONE, WAITING, DRAW, SCALE, ZOOM
}
