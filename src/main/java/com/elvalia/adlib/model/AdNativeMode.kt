/*
 * On/off switch for native ads; AdConfig's default holds ON's modeName.
 */
package com.elvalia.adlib.model

/**
 * Stored in AdConfig by [modeName], which is the constant's own name (AdBannerMode.valueOf reads it
 * back); remote config may replace it.
 */
enum class AdNativeMode(val modeName: String) {
    ON("ON"),
    OFF("OFF")
}
