/*
 * Formatting helpers: durations that treat a zero timestamp as unset, comma-joined lists and
 * boolean text.
 */
package premium.util

open class FormatUtils {

    fun calculateDuration(end: Long, start: Long) = when {
        start == 0L || end == 0L -> 0L
        else -> end - start
    }

    /**
     * joinToString uses its default ", " separator, so [a, b] becomes "a, b".
     */
    fun listToCsv(list: List<String>) = list.joinToString {
        it
    }

    fun booleanToString(value: Boolean) = if (value) {
        "true"
    } else {
        "false"
    }
}
