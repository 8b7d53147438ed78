/*
 * Log categories, each carrying a fixed numeric id from 0 to 2.
 */
package com.telriro.premiumhelper.ui.settings.secret.dialog

enum class LogEntryType(val id: Int) {
    ANALYTICS(id = 0),
    NETWORK(id = 1),
    ADS(id = 2)
}
