package androidx.compose.runtime






import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView
import colorpicker.ColorPickerItemViewState





















/**
 * Each instance is one callback whose behaviour is chosen by b; c is the receiver captured for
 * that branch, and each branch casts c and p to the types it expects, so pairing a b with the
 * wrong c or argument throws ClassCastException.
 */
class n2_2(@JvmField val c: Any?, @JvmField val b: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (b) {
            11 -> {
                val it = p as Throwable
                val self = c as PhotoEditorFragment
                // The failing module is reported before its fragment is closed.
                PhotoEditorAnalytics.trackError(self.lastModuleName, self.lastModuleRef)
                self.closeFragment(false)
            }
            // Keeps only the elements also in c and returns whether the list changed.
            1 -> return (p as MutableList<Any?>).retainAll(c as Collection<Any?>)
            20 -> {
                val itemViewState = p as ColorPickerItemViewState
                (c as ColorSelectionView).apply {
                    selectColor(itemViewState)
                    onColorChanged?.invoke(itemViewState.portraitColor)
                }
            }
        }
        // Branches that do not return a value of their own fall through to here and report Unit.
        return Unit
    }
}
