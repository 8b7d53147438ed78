/*
 * Holds one debug log line with value equality over all six fields, which lets the adapter use it
 * as a selection key and as diff content. hashCode combines the same fields as equals, and a null
 * screen name or colour hashes to 0. toString gives a short form such as [14:05:09][Main] Login
 * and omits the bracketed screen when it is null.
 */
package com.telriro.premiumhelper.ui.settings.secret.dialog

import androidx.annotation.ColorInt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogEntry(
    val timestamp: Long,
    val type: LogEntryType,
    val screenName: String?,
    val title: String,
    val details: String,
    @ColorInt val color: Int?,
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogEntry) return false

        if (timestamp != other.timestamp) return false
        if (type != other.type) return false
        if (screenName != other.screenName) return false
        if (title != other.title) return false
        if (details != other.details) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + screenName.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + details.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        return "[${sdf.format(Date(this.timestamp))}]${
            if(screenName != null) "[$screenName]" else ""
        } $title"
    }
}
