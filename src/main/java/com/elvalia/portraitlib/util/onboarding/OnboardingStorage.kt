/*
 * Remembers, per onboarding type, whether the user has already been onboarded, keeping one
 * true/false flag per type in a private preferences file; flags start false and only this class
 * sets them to true.
 */
package com.elvalia.portraitlib.util.onboarding

import android.content.Context
import android.content.SharedPreferences

 class OnboardingStorage(private val context: Context) {

    val preferences = context.getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE)

    /**
     * Exhaustive over both enum values, so adding a type will not compile until it gets a branch
     * here and in markOnboarded.
     */
    fun isOnboarded(onBoardType: OnBoardType): Boolean {
        return when (onBoardType) {
            OnBoardType.PORTRAIT_OVERLAY -> isOverlayOnboarded()
            OnBoardType.PORTRAIT_BACKGROUND -> isBackgroundOnboarded()
        }
    }

    fun markOnboarded(onBoardType: OnBoardType) {
        when (onBoardType) {
            OnBoardType.PORTRAIT_OVERLAY -> setOverlayOnboarded()
            OnBoardType.PORTRAIT_BACKGROUND -> setBackgroundOnboarded()
        }
    }

    /**
     * Reads false when the key was never written.
     */
    fun isBackgroundOnboarded() = preferences.getBoolean(Constants.KEY_PORTRAIT_BACKGROUND_ONBOARDED, false)

    fun isOverlayOnboarded() = preferences.getBoolean(Constants.KEY_PORTRAIT_OVERLAY_ONBOARDED, false)

    /**
     * apply() writes to disk asynchronously; reads in this process see the new value right away.
     */
    fun setBackgroundOnboarded() {
        preferences.edit()
            .putBoolean(Constants.KEY_PORTRAIT_BACKGROUND_ONBOARDED, true)
            .apply()
    }

    fun setOverlayOnboarded() {
        preferences.edit()
            .putBoolean(Constants.KEY_PORTRAIT_OVERLAY_ONBOARDED, true)
            .apply()
    }

    companion object {
        private object Constants {

            const val PREFERENCE_NAME = "portrait"

            /**
             * The stored key strings must stay unchanged, or existing users lose their saved
             * flags.
             */
            const val KEY_PORTRAIT_OVERLAY_ONBOARDED = "KEY_PORTRAIT_OVERLAY_ONBOARD"

            const val KEY_PORTRAIT_BACKGROUND_ONBOARDED = "KEY_PORTRAIT_BACKGROUND_ONBOARDED"

        }
    }
}
