/*
 * Holds one flag, fixed at construction and read through isEnabled.
 */
package logging

/** Whether the event sender logs the events it sends. */
class LoggerConfig(private val enabled: Boolean) {
    fun isEnabled(): Boolean = enabled
}
