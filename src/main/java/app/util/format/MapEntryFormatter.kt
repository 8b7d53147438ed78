/*
 * Turns a map entry into a "key=value" string. Arrays, including every primitive array type, are
 * printed by their element contents rather than by the default identity-style toString.
 */
package app.util.format

object MapEntryFormatter : (Map.Entry<String, Any>) -> String {
    override fun invoke(entry: Map.Entry<String, Any>): String {
        // Each primitive array type needs its own branch, because Array<*> matches only object
        // arrays.
        val stringValue = when (val entryValue = entry.value) {
            is Array<*> -> entryValue.contentToString()
            is BooleanArray -> entryValue.contentToString()
            is CharArray -> entryValue.contentToString()
            is ByteArray -> entryValue.contentToString()
            is ShortArray -> entryValue.contentToString()
            is IntArray -> entryValue.contentToString()
            is FloatArray -> entryValue.contentToString()
            is LongArray -> entryValue.contentToString()
            is DoubleArray -> entryValue.contentToString()
            else -> entryValue.toString()
        }
        return "${entry.key}=${stringValue}"
    }
}
