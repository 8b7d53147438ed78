package bitmap.render

import android.graphics.Bitmap

import androidx.compose.ui.text.l_2

import restoring.RestoredEntry
import restoring.RestoredEntryList

/**
 * Two single-argument functions sharing one class, chosen by [kind]:
 * 0 accepts a bitmap and does nothing with it, any other value rebuilds a
 * [RestoredEntryList] from a saved list of values.
 */
class ResultMapper(private val kind: Int) : (Any?) -> Any? {
    /**
     * Kind 0 casts to Bitmap and returns Unit; any other kind casts to a list and returns a
     * RestoredEntryList.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val bitmap = p1 as Bitmap
                Unit
            }
            else -> {
                val list = p1 as List<Any?>
                val entries = ArrayList<RestoredEntry>(list.size)
                for (i in 0 until list.size) {
                    val item = list[i]
                    val saver = l_2.u
                    var entry: RestoredEntry? = null
                    // A false or null slot is never restored, which leaves entry null, so the next
                    // line throws for such a slot.
                    if (item != false && item != null) {
                        entry = saver.restore.invoke(item) as RestoredEntry?
                    }
                    entries.add(entry!!)
                }
                RestoredEntryList(entries)
            }
        }
    }
}
