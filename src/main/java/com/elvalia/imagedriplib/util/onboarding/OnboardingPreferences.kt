/*
 * Records, for each onboarding type, whether its hint has been shown, in the private "drip" shared
 * preferences file. The dispatch methods map each OnBoardType to its own boolean key, so the two
 * types are tracked independently.
 */
package com.elvalia.imagedriplib.util.onboarding

import android.content.Context

internal class OnboardingPreferences(private val context: Context) {

    private val preferences = context.getSharedPreferences("drip", Context.MODE_PRIVATE)

    fun isOnboarded(onBoardType: OnBoardType) =
        when (onBoardType) {
            OnBoardType.DRIP_OVERLAY -> {
                isOverlayOnboarded()
            }

            OnBoardType.DRIP_BACKGROUND -> {
                isBackgroundOnboarded()
            }
        }


    fun markOnboarded(onBoardType: OnBoardType) {
        when (onBoardType) {
            OnBoardType.DRIP_OVERLAY -> {
                setOverlayOnboarded()
            }

            OnBoardType.DRIP_BACKGROUND -> {
                setBackgroundOnboarded()
            }
        }
    }

    /**
     * A key that was never written reads as false, so a fresh install counts as not onboarded.
     */
    fun isBackgroundOnboarded(): Boolean {
        return preferences.getBoolean(in_drip_background_onboarded, false)
    }

    fun isOverlayOnboarded(): Boolean {
        return preferences.getBoolean(in_drip_overlay_onboard, false)
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background, so a later
     * read in the same process already sees true.
     */
    fun setBackgroundOnboarded() {
        preferences.edit().putBoolean(in_drip_background_onboarded, true).apply()
    }

    fun setOverlayOnboarded() {
        preferences.edit().putBoolean(in_drip_overlay_onboard, true).apply()
    }

    companion object{
        private const val in_drip_overlay_onboard = "KEY_DRIP_OVERLAY_ONBOARD"
        private const val in_drip_background_onboarded = "KEY_DRIP_BACKGROUND_ONBOARDED"
    }
}
