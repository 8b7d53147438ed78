/*
 * Lists matching cache files as log items.
 */
package com.telriro.premiumhelper.ui.settings.secret

import android.content.Context
import model.LogItem

/**
 * The premium helper's log files: the debug logs it exports (debug_mode_logs_<time>.csv in the
 * cache folder), newest first.
 */
object PhLogsHelper {

    /**
     * A folder that can't be read gives null, which orEmpty turns into an empty list.
     */
    fun getLogItems(context: Context): List<LogItem> =
        context.cacheDir.listFiles { file -> file.isFile && file.name.startsWith("debug_mode_logs_") }
            .orEmpty()
            .sortedByDescending { it.lastModified() }
            .map { LogItem(it.name, it.absolutePath) }
}
