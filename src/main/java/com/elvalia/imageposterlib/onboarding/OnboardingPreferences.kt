package com.elvalia.imageposterlib.onboarding

import android.content.Context
import android.content.SharedPreferences

class OnboardingPreferences(private val context: Context) {

    companion object {
        private const val KEY_IMAGE_POSTER_ONBOARD = "KEY_IMAGE_POSTER_ONBOARD"
    }

    /**
     * A separate private prefs file keeps this flag apart from other app settings.
     */
    val preferences: SharedPreferences = context.getSharedPreferences(
        "image_poster_onboard",
        Context.MODE_PRIVATE
    )

    /**
     * Checks onboard info from shared preferences
     */
    private fun isOnboardShown() = preferences.getBoolean(KEY_IMAGE_POSTER_ONBOARD, false)

    /**
     * We should skip onboard
     */
    fun shouldSkipOnboard(): Boolean = isOnboardShown()

    /**
     * Saves onboard to prefs
     */
    fun completeOnboard() {
        // The flag is only ever set to true here; nothing in this class clears it.
        saveOnboardShown()
    }

    /**
     * Saves onboard completed info to shared preferences
     */
    private fun saveOnboardShown() {
        // apply() writes asynchronously, while the in-memory value is updated at once, so
        // shouldSkipOnboard sees true immediately.
        preferences.edit().putBoolean(KEY_IMAGE_POSTER_ONBOARD, true).apply()
    }
}
