/*
 * Immutable snapshot of settings-screen state, emitted by the view model's uiState.
 */
package com.elvalia.homepagelib.settings

data class SettingsFragmentViewState(
    val settingsData: SettingsData,
    val versionCode: Int = 106058,
    val versionName: String = "3.0.4",
    val isUserPro: Boolean
)
