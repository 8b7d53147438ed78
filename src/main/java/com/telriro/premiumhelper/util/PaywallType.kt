/*
 * Holds one kind, DEFAULT, whose value "default" is what gets passed on.
 */
package com.telriro.premiumhelper.util

/** The kind of paywall a premium screen is, as its events name it. */
enum class PaywallType(val value: String) {
    DEFAULT("default")
}
