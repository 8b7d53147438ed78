/*
 * Two hint kinds; their declaration order fixes their ordinals at 0 and 1.
 */
package com.elvalia.imagedriplib.util.onboarding

/**
 * Each value keys one hint overlay in OnboardingGestureView and one stored preference flag.
 */
enum class OnBoardType {
    DRIP_OVERLAY, DRIP_BACKGROUND
}
