/*
 * Combines an Int and an optional value into one key, equal only when both parts match.
 */
package androidx.compose.runtime

class JoinedKey (
    @JvmField
    val left: Int,
    @JvmField
    val right: Any?,
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is JoinedKey && left == other.left && right == other.right
    }

    override fun hashCode(): Int {
        var result = left
        // Enums hash by ordinal; a null right adds 0, so left 2 gives 62.
        result = (31 * result) + (right?.let { right ->
            if (right is Enum<*>) right.ordinal else right.hashCode()
        } ?: 0)
        return result
    }

    override fun toString(): String = "JoinedKey(left=$left, right=$right)"
}
