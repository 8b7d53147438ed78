/*
 * Binds the editor's tab layout to an InitialViewState. setEditorState() or invalidateAll() sets a
 * dirty bit and requests a rebind. executeBindings() then derives a per-tab width from the screen
 * width and the tab count, and passes the tab layout, an inflater and that width to q0_2.q inside
 * a TabItemsInvoker.
 */
package app.editor

import android.content.res.Resources
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.q0_2
import res.R.id as ResourceIds
import com.google.android.material.tabs.TabLayout
import com.elvalia.photoeditorlib.main.InitialViewState
import com.elvalia.photoeditorlib.main.TabItemsInvoker
import com.elvalia.photoeditorlib.main.view.CropControllerView
import com.elvalia.photoeditorlib.main.view.EffectControllerView
import kotlin.math.roundToInt

class TabBindingImpl(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    root: View,
    cropController: CropControllerView?,
    effectController: EffectControllerView?,
    tabLayout: TabLayout?
) : ControllerBinding(bindingComponent, root,
    cropController,
    effectController,
    tabLayout) {
    /**
     * Starts at 0, so nothing is pending until a state is set or invalidateAll() runs.
     */
    var dirtyFlags: Long = 0L

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind; executeBindings() checks 3L, so either that or an editorState change
            // triggers it.
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setEditorState(editorState: InitialViewState?) {
        this.editorState = editorState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    }

    override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val editorState: InitialViewState? = this.editorState
        // A null state or an empty tab list leaves the tab layout untouched.
        if (flags and 3L != 0L) {
            val tabLayout = this.tabLayout
            if (editorState != null) {
                val tabItemsSize = editorState.photoEditorTabConfig.tabs.size
                if (tabItemsSize != 0) {
                    var inflater = LayoutInflater.from(tabLayout.context)
                    // From seven tabs on, each tab gets the width of six and a half tabs across the screen
                    var targetSize = if (tabItemsSize >= 7) {
                        (Resources.getSystem().displayMetrics.widthPixels / 6.5.toFloat()).roundToInt()
                    } else {
                        (
                            Resources.getSystem().displayMetrics.widthPixels /
                                    tabItemsSize.toFloat()
                        ).roundToInt()
                    }

                    // With a 1080-pixel-wide screen, 4 tabs give 270 pixels each and 8 tabs give
                    // 1080 / 6.5 ≈ 166; the width comes from the system display metrics, not from
                    // the tab layout's context.
                    q0_2.q(
                        tabLayout,
                        TabItemsInvoker(editorState, tabLayout, inflater, targetSize)
                    )
                }
            }
        }
    }


    companion object {

        /**
         * Maps the crop and effect controller ids to slots 2 and 3.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(ResourceIds.cropControllerView, 2)
            sViewsWithIds.put(ResourceIds.effectControllerView, 3)
        }
    }
}
