/*
 * Acts as a two-argument function whose behavior is chosen by b, with c as its target. Kind 0
 * records an applied set on a w_2 observer and may schedule a v_2 of kind 0 through observer.a.
 * Any other kind applies a color font item selection to a ColorFontControllerView.
 */
package androidx.compose.runtime.snapshots

import colorfont.ColorFontItemViewState

import com.elvalia.texteditorlib.ui.view.color.font.ColorFontControllerView

class t_2(@JvmField val c: Any?, @JvmField val b: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val target = this.c
        when (this.b) {
            0 -> {
                val applied = p1 as Set<*>
                val observer = target as w_2
                while (true) {
                    // The pending value grows from null to the set, then to a list: applying A, B
                    // and C in turn leaves [A, B, C].
                    val pendingChanges = observer.b
                    val old = pendingChanges.get()
                    // Queue the applied set together with any changes not yet handled
                    val updated: Any? = when (old) {
                        null -> applied
                        is Set<*> -> listOf(old, applied)
                        is List<*> -> old + listOf(applied)
                        else -> androidx.compose.runtime.t_2.d("Unexpected notification")
                    }
                    // compareAndSet is retried while the reference still holds old. If another
                    // thread changed it, the outer loop rebuilds updated from the new value so no
                    // set is lost.
                    do {
                        if (pendingChanges.compareAndSet(old, updated)) {
                            if (observer.b()) {
                                observer.a.invoke(v_2(observer, 0))
                            }
                            return Unit
                        }
                    } while (pendingChanges.get() === old)
                }
            }

            else -> {
                val selectedItemViewState = p1 as ColorFontItemViewState
                val position = p2 as Int
                val view = target as ColorFontControllerView
                view.selectItem(selectedItemViewState)
                val current = view.textStyleColorFontData
                // Without current data only the selection changes, and no callback fires.
                if (current != null) {
                    val data = current.copy(selectedItemViewState.item.colorFont)
                    view.textStyleColorFontData = data
                    view.onColorFontChanged?.invoke(data, position)
                }
                return Unit
            }
        }
    }
}
