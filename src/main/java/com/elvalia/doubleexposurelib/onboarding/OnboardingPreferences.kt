/*
 * Stores a single onboarding flag in a private SharedPreferences file; isOnboarded and
 * wasOnboarded both read it, and markOnboarded sets it to true.
 */
package com.elvalia.doubleexposurelib.onboarding

import android.content.Context
import android.content.SharedPreferences

class OnboardingPreferences(private val context: Context) {

    companion object {
        private const val KEY_DOUBLE_EXPOSURE_ONBOARD = "KEY_DOUBLE_EXPOSURE_ONBOARD"
    }

    private val preferences = context.getSharedPreferences(
        "double_exposure_onboard",
        Context.MODE_PRIVATE
    )

    fun isOnboarded(): Boolean {
        return preferences.getBoolean(KEY_DOUBLE_EXPOSURE_ONBOARD, false)
    }

    fun wasOnboarded(): Boolean {
        return isOnboarded()
    }

    fun markOnboarded() {
        saveOnboarded()
    }

    private fun saveOnboarded() {
        preferences.edit()
            .putBoolean(KEY_DOUBLE_EXPOSURE_ONBOARD, true)
            .apply()
    }
}
