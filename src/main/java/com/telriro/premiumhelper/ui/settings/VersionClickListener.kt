/*
 * Routes the version text's click to SettingsApi.
 */
package com.telriro.premiumhelper.ui.settings

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * The click of the settings screen's version text: hands the activity that shows the text to the
 * premium helper's settings API (the form the other settings version's click, `ViewClickListener`
 * case 1, gives the same click).
 */
class VersionClickListener(private val view: View, private val settingsApi: SettingsApi) : View.OnClickListener {
    /**
     * Uses the stored view's context, not the clicked v; a context that isn't an AppCompatActivity
     * opens nothing.
     */
    override fun onClick(v: View?) {
        (view.context as? AppCompatActivity)?.let { settingsApi.openSecretSettings(it) }
    }
}
