/*
 * Keeps an in-memory log of debug entries while enabled, holding only the newest 1000, and tells
 * every registered listener after each change. Network events are stamped with the current screen
 * name, which the overlay callbacks update on each activity resume. Exporting writes the log to a
 * CSV file in the cache directory and offers it through a share chooser via FileProvider.
 */
package com.telriro.premiumhelper.ui.settings.secret.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

internal class DebugDataManager : DebugLogSink, DebugLogListener {
    private val listeners = mutableListOf<DataChangeListener>()

    /**
     * Starts off, and addLogEntry drops every entry until it is set. The lifecycle observer sets
     * it back to false when secret access is gone.
     */
    internal var enabled = false
    private val logEntries = LinkedList<LogEntry>()
    /**
     * Used until setScreenName is first called.
     */
    private var screenName: String? = "Unknown"

    override fun addListener(listener: DebugModeDialog) {
        listeners.add(listener)
    }

    override fun removeListener(listener: DebugModeDialog) {
        listeners.remove(listener)
    }

    fun setScreenName(name: String) {
        screenName = name
    }

    override fun clearLogs() {
        logEntries.clear()
        // Listeners refresh so the cleared list shows at once.
        listeners.forEach { it.onDataChanged() }
    }

    override fun exportLogs(context: Context) {
        // The millisecond suffix gives each export its own file.
        val fileName = "debug_mode_logs_${System.currentTimeMillis()}.csv"
        val file = File(context.cacheDir, fileName)

        try {
            FileOutputStream(file).use { outputStream ->
                val csvContent = buildCsv()
                outputStream.write(csvContent.toByteArray())
            }

            val uri: Uri? = try {
                // The authority must match a provider declared for the app. A file outside its
                // configured paths throws IllegalArgumentException, which is shown as a toast, and
                // sharing is skipped.
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.com.telriro.premiumhelper.share",
                    file
                )
            } catch (e: IllegalArgumentException) {
                Toast.makeText(context, "Error sharing file: ${e.message}", Toast.LENGTH_LONG).show()
                null
            }

            if(uri != null) {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "text/csv"
                    // Lets the app chosen in the share sheet read the content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                val chooser = Intent.createChooser(shareIntent, "Share QA Logs").apply {
                    // Needed because the context may not be an Activity, and starting an activity
                    // from any other context requires a new task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                context.startActivity(chooser)
            }
        } catch (e: IOException) {
            // Write failures are reported with a toast instead of propagating.
            Toast.makeText(context, "Failed to export logs: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    override fun logNetwork(
        title: String,
        details: String,
        isSuccess: Boolean
    ) {
        addLogEntry(
            LogEntry(
                timestamp = System.currentTimeMillis(),
                type = LogEntryType.NETWORK,
                screenName = screenName,
                title = title,
                details = details,
                color = if (isSuccess) null else Color.RED,
            )
        )
    }

    fun addLogEntry(entry: LogEntry) {
        if(!enabled) return
        // At 1000 entries the oldest is removed before the new one is added, so the list never
        // grows beyond 1000.
        if (logEntries.size >= 1000) {
            logEntries.poll() // remove oldest
        }
        logEntries.offer(entry)

        listeners.forEach { it.onDataChanged() }
    }

    private fun buildCsv(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        val sb = StringBuilder()
        sb.appendLine("\"Date & time\",\"Type\",\"Screen Name\",\"Title\",\"Details\"")
        logEntries.forEach {
            val date = sdf.format(Date(it.timestamp))
            // Quotes are doubled, so a title such as say "hi" is written as "say ""hi""" inside
            // its quoted field.
            val details = it.details.replace("\"", "\"\"")
            val title = it.title.replace("\"", "\"\"")
            sb.append("\"$date\",")
            // The enum prints as its name, such as NETWORK.
            sb.append("\"${it.type}\",")
            sb.append("\"${it.screenName}\",")
            sb.append("\"$title\",")
            sb.append("\"$details\",")
            sb.appendLine()
        }
        return sb.toString()
    }
}
