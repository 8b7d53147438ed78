/*
 * Double-tap states; the saved view state starts at FIT.
 */
package com.elvalia.imagefitlib.backgroundview

enum class DoubleTapStatus {
    IDLE,
    FIT,
    ZOOMED
}
