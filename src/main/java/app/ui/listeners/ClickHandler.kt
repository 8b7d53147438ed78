/*
 * Routes a click by the integer kind to an action on the target, cast to the type that kind
 * expects: 2 sends the fragment's activity back, 0 fires the adjustment callback, and any other
 * value removes a gallery item.
 */
package app.ui.listeners

import android.view.View
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import app.gallery4.GalleryAdapter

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
            else -> {
                val viewHolder = target as GalleryAdapter.SelectedItemViewHolder
                // Placeholder entries and a null state are both ignored, so onRemove only ever
                // receives a real state.
                if (viewHolder.state?.isPlaceholder() == true) return

                val currentState = viewHolder.state ?: return
                viewHolder.onRemove?.invoke(currentState)
            }
        }
    }

}
