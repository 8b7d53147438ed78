package com.telriro.premiumhelper.configuration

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
        return if (param.default::class.javaObjectType.isInstance(value)) value as T else param.default
    }

    enum class AdsProvider { ADMOB, APPLOVIN }

    enum class CappingType { SESSION, GLOBAL }

    companion object {
        val ADMANAGER_ASYNC_INIT = ConfigParam("admanager_async_init", true)
    }
}
