/*
 * The modes the image fit controller can select; ImageFitCompoundView's click handlers only emit
 * RATIO and BACKGROUND.
 */
package com.elvalia.imagefitlib.bottomcontroller.main

enum class ImageFitSelectedType {
    RATIO, BACKGROUND, BORDER
}
