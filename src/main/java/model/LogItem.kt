package model

/** A log file of the premium helper: its name and where it is. */
data class LogItem(val name: String, val path: String)
