/*
 * A process-wide slot that Java reads and writes as a plain static field.
 */
package support

/**
 * Holds the callback object that the Application sets at start ([callback]).
 */
object ArrayUtils {
    @JvmField
    var callback: Any? = null
}
