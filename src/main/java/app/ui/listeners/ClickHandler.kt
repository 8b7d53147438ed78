package app.ui.listeners

import android.view.View
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView

/**
 * Each instance serves one click target; kind picks the branch and target must be the type that
 * branch casts to, or the cast throws ClassCastException.
 */
class ClickHandler(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val fragment = target as PhotoEditorFragment
                fragment.activity?.onBackPressed()
            }
            0 -> {
                val view = target as ImageBackgroundSelectionView
                view.onAdjustmentClicked?.invoke()
            }
        }
    }

}
