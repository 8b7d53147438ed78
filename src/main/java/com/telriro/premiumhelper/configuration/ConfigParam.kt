package com.telriro.premiumhelper.configuration

/**
 * One configuration value: the key it is stored under and the value used when no source sets it.
 */
class ConfigParam<T : Any>(val key: String, val default: T)
