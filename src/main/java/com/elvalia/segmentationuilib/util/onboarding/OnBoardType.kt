/*
 * Names the two onboarding hints, in the order values() returns them.
 */
package com.elvalia.segmentationuilib.util.onboarding

/**
 * Each value keys one hint overlay in OnboardingGestureView and one stored preference flag.
 */
enum class OnBoardType {
    BACKGROUND, MOTION
}
