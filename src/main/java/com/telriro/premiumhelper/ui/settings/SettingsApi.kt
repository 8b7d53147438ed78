/*
 * Starts an activity named only by a class-name string inside the caller's own package.
 */
package com.telriro.premiumhelper.ui.settings

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * The premium helper's settings entry points (`PremiumHelper.settingsApi`): the settings screen's
 * version text opens the helper's secret settings screen. That screen
 * (`ui.settings.secret.PhSecretSettingsActivity`) is in no file yet, so it is named by its class
 * and opened only where the manifest holds it; until then the click opens nothing.
 */
object SettingsApi {

    private const val SECRET_SETTINGS_ACTIVITY =
        "com.telriro.premiumhelper.ui.settings.secret.PhSecretSettingsActivity"

    fun openSecretSettings(activity: AppCompatActivity) {
        val intent = Intent().setClassName(activity, SECRET_SETTINGS_ACTIVITY)
        // resolveActivity gives null when no activity matches; without this check startActivity
        // would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
