/*
 * Routes one single-argument callback to a different action depending on kind, and casts target
 * and p1 to the types that kind expects. Kinds 3, 4 and 5 only run a side effect. Kind 7 answers a
 * membership test. Every other kind, including one that matches no branch, returns Unit.
 */
package androidx.compose.foundation.text

import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.segmentationuilib.SegmentationFragment
import com.elvalia.homepagelib.settings.SettingsFragmentResult
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareWidgetView

/**
 * kind selects how target and p1 are read (the case whose target is built is here; the other
 * cases wait unchanged in b_2.2.kt in pending).
 */
class b_2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            4 -> {
                val view = target as HorizontalSquareWidgetView
                HorizontalSquareWidgetView.DEFAULT_INDEX
                val item = p1 as HorizontalSquareState.HorizontalSquareItem
                // With no listener set, the click is dropped.
                view.itemClickListener?.invoke(item)
            }
            5 -> {
                val result = p1 as MaskEditFragmentResultData

                with(target as SegmentationFragment) {
                    // The mask editor is closed before its result reaches the segmentation editor;
                    // if that editor is null, the result is lost.
                    removeMaskEditFragment()
                    segmentationEditFragment?.applyMaskEditResult(result)
                }
            }
            3 -> {
                (target as (SettingsFragmentResult) -> Unit).invoke(p1 as SettingsFragmentResult)

            }
            7 -> {
                return (target as Collection<*>).contains(p1)
            }
        }
        return Unit
    }
}
