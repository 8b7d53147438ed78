package androidx.compose.runtime

import diagnostics.GroupKey

/**
 * Wraps a key so that equality and hash code follow the wrapped value.
 */
class x_2(
    @JvmField val wrappedKey: u_2,
) : GroupKey {
    override fun equals(other: Any?): Boolean {
        return other is x_2 && wrappedKey == other.wrappedKey
    }

    override fun hashCode(): Int {
        // Equal wrappers have equal wrapped keys and so equal hashes. A wrapped hash of 2 gives
        // 62.
        return wrappedKey.hashCode() * 31
    }
}
