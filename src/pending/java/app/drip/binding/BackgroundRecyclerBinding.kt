/*
 * Binds a BackgroundParams value to one color for iconImageView. Calling o stores the params and
 * sets dirty bit 1, invalidateAll sets bit 2, and both request a rebind. executeBindings later
 * takes and clears the flags under the lock and, if either bit was set, picks the color and passes
 * it on.
 */
package app.drip.binding

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.recyclerview.widget.RecyclerView
import app.background3.BackgroundParams
import com.elvalia.imagedriplib.R

class BackgroundRecyclerBinding(
    root: View?,
    iconImageView: AppCompatImageView?,
    component: androidx.databinding.DataBindingComponent?,
    recyclerView: RecyclerView?
) : ListItemBinding(root, iconImageView, component, recyclerView) {

    /**
     * Starts at 0, so hasPendingBindings stays false until o or invalidateAll runs.
     */
    var mDirtyFlags = 0L

    override fun executeBindings() {
        // Taking and clearing under the lock means a change flagged during this pass leaves a
        // fresh bit for the next pass.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val params = mBgParams
        val changed = dirtyFlags and 3L
        val color: Int
        if (changed != 0L && params != null) {
            val context = getRoot().context
            // heightPx serves as the selection-list index; -1 means no item, which falls through
            // to the tab-text color.
            val index = params.heightPx
            val item = if (index == -1) {
                null
            } else {
                params.background.selectionList.get(index)
            }
            color = if (item?.isSuccess() == true) {
                z1.a_2.getColor(context, R.color.color_stroke)
            } else {
                z1.a_2.getColor(context, R.color.colorTabText)
            }
        } else {
            // With null params but a set bit, color 0 is still passed on below.
            color = 0
        }
        if (changed != 0L) {
            x0_2.i(iconImageView, color)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 2 instead of OR-ing it, which drops a pending bit 1. Both bits lead to the
            // same write.
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun o(bgParams: BackgroundParams?) {
        mBgParams = bgParams
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Places the recycler view id at binding index 2.
            sViewsWithIds.put(R.id.backgroundRecyclerView, 2)
        }
    }
}
