/*
 * Maps one value by kind: narrowing a Long, reading m_2's a as an Int, inverting a check,
 * returning Unit, converting a remote sticker collection, or testing whether an archive entry path
 * is kept.
 */
package app.lambdas

import androidx.compose.animation.core.m_2
import archive.ArchiveEntry
import archive.ArchiveFileSystem
import checks.CheckResult
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection

// Single-argument function whose mapping is chosen by [kind].
class ResultMapper(val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // toInt keeps only the low 32 bits, so 4294967297L becomes 1 and values above
                // Int.MAX_VALUE wrap.
                val usedMemory = p1 as Long
                return usedMemory.toInt()
            }
            1 -> {
                val state = p1 as m_2
                return state.a.toInt()
            }
            3 -> {
                val result = p1 as CheckResult
                // True means the check did not pass.
                return !result.isPassed()
            }
            4, 5 -> {
                return Unit
            }
            6 -> {
                return Unit
            }
            7 -> {
                val item = p1 as RemoteStickerCollection
                return com.google.android.material.textfield.q_2.f(item)
            }
            else -> {
                val result = p1 as ArchiveEntry
                return ArchiveFileSystem.isKept(result.path)
            }
        }
    }
}
