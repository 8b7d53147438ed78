package com.elvalia.segmentationuilib.util.onboarding

import android.annotation.SuppressLint
import android.content.Context

/**
 * One boolean per OnBoardType in the "segmentation" preferences file; a missing key reads as not
 * shown.
 */
class OnboardingPreferences(val context: Context) {

    private val preferences = context.getSharedPreferences("segmentation", Context.MODE_PRIVATE)

    /**
     * The when is exhaustive over OnBoardType, so adding a type fails to compile until both
     * mappings get a key.
     */
    fun isOnboardShown(onBoardType: OnBoardType): Boolean =
        when (onBoardType) {
            OnBoardType.BACKGROUND -> isBackgroundOnboardShown()
            OnBoardType.MOTION -> isMotionOnboardShown()
        }

    fun markOnboardShown(onBoardType: OnBoardType) =
        when (onBoardType) {
            OnBoardType.BACKGROUND -> setBackgroundOnboardShown()
            OnBoardType.MOTION -> setMotionOnboardShown()
        }

    private fun isBackgroundOnboardShown(): Boolean {
        return preferences.getBoolean(BACKGROUND_KEY, false)
    }

    private fun isMotionOnboardShown(): Boolean {
        return preferences.getBoolean(MOTION_KEY, false)
    }

    @SuppressLint("CommitPrefEdits")
    private fun setBackgroundOnboardShown() {
        // apply writes asynchronously; the in-memory value is updated at once, so a following
        // isOnboardShown already sees true.
        preferences.edit().putBoolean(BACKGROUND_KEY, true).apply()
    }

    @SuppressLint("CommitPrefEdits")
    private fun setMotionOnboardShown() {
        preferences.edit().putBoolean(MOTION_KEY, true).apply()
    }

    companion object {
        private const val BACKGROUND_KEY = "KEY_BACKGROUND_ONBOARD"
        private const val MOTION_KEY = "KEY_MOTION_ONBOARD"
    }
}
