/*
 * Onboarding hint kinds, each keying a renderer in the gesture view.
 */
package com.elvalia.imageposterlib.onboarding

enum class OnBoardType {
    IMAGE_POSTER
}
