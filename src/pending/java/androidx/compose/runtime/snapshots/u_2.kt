package androidx.compose.runtime.snapshots

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * Single callback that routes by kind: target and value are cast to the types each branch expects,
 * so a mismatched pair throws ClassCastException. Every branch except 1, 14 and 15 returns Unit.
 */
class u_2(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            11 -> {
                val z = value as Boolean
                val fragment = target as PhotoEditorFragment

                fragment.handleBackPress(z)

                return Unit
            }
        }
        return Unit
    }
}
