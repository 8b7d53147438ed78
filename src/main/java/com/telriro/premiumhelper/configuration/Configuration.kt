/*
 * Looks a key up in the app's fixed map, then in remoteValues, then falls back to the parameter's
 * default. The layout and activity getters read the app config directly.
 */
package com.telriro.premiumhelper.configuration

import com.telriro.premiumhelper.R
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration

/**
 * Answers configuration values: the app's own value for a key when it set one, else the value the
 * remote source gave, else the parameter's default.
 */
class Configuration(val appConfig: PremiumHelperConfiguration) {

    /** Values fetched from the remote config source; empty until a fetch gives some. */
    val remoteValues = HashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(param: ConfigParam<T>): T {
        val value = appConfig.values[param.key] ?: remoteValues[param.key] ?: return param.default
        // The default's boxed class decides the type: for ConfigParam("rate_us_count", 0), a
        // stored 5 returns 5, but "5" or 5L returns 0. A mistyped app value also hides a correct
        // remote one.
        return if (param.default::class.javaObjectType.isInstance(value)) value as T else param.default
    }

    /** Where the premium screens go on to, and whether the app runs in debug mode. */
    val activityProvider: PremiumHelperConfiguration
        get() = appConfig

    fun getSingleLayoutResId(): Int = appConfig.singleLayoutResId

    fun getDefaultLayoutResId(): Int = R.layout.activity_premium

    /** The variant that the parameter's value (an index into [variants]) picks, or null. */
    fun selectVariant(variants: List<Int>, param: ConfigParam<String>): Int? =
        get(param).toIntOrNull()?.let { variants.getOrNull(it) }

    enum class AdsProvider { ADMOB, APPLOVIN }

    enum class CappingType { SESSION, GLOBAL }

    companion object {
        val ADMANAGER_ASYNC_INIT = ConfigParam("admanager_async_init", true)
    }
}
