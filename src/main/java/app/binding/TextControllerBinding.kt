/*
 * Binds a TextControllerType to the tab layout of the text controller screen. setControllerType
 * stores the type, sets dirty bit 0x1 and requests a rebind. executeBindings then passes tabLayout
 * to q0_2.q, together with a lambda that runs TextControllerTabsInitializer with the current type.
 * invalidateAll sets bit 0x2, which passes the same check, so a full refresh also rebuilds the
 * tabs.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import androidx.compose.ui.platform.q0_2
import androidx.databinding.DataBindingComponent
import app.texteditor.tabs.TextControllerTabsInitializer
import com.elvalia.texteditorlib.ui.util.view.SelectableTabLayout
import com.elvalia.texteditorlib.ui.view.TextControllerType
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentControllerView
import com.elvalia.texteditorlib.ui.view.color.ColorControllerView
import com.elvalia.texteditorlib.ui.view.fonts.FontSelectionView
import com.elvalia.texteditorlib.ui.view.preset.PresetSelectionView
import com.elvalia.texteditorlib.ui.view.shadow.ShadowControllerView
import com.elvalia.texteditorlib.R

class TextControllerBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    alignmentControllerView: AlignmentControllerView,
    colorControllerView: ColorControllerView,
    fontSelectionView: FontSelectionView,
    presetSelectionView: PresetSelectionView,
    shadowControllerView: ShadowControllerView,
    tabLayout: SelectableTabLayout?
) : TextEditorBaseBinding(
    bindingComponent, root, alignmentControllerView, colorControllerView,
    fontSelectionView, presetSelectionView, shadowControllerView, tabLayout
) {
    /**
     * Starts at 0, so nothing is pending until setControllerType or invalidateAll runs; all reads
     * and writes go through synchronized(this).
     */
    var dirtyFlags: Long = 0
    protected override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        // Read once into a local, so the lambda captures the type that is current at this bind
        // even if the property changes later.
        val controllerType = this.controllerType
        if (dirtyFlags and 0x3L != 0L) {
            q0_2.q(tabLayout) { TextControllerTabsInitializer(tabLayout, controllerType).invoke() }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags != 0L) {
                true
            } else false
        }
    }

    /**
     * The parameter is nullable: a null type is stored and still triggers a rebind, with null
     * passed to the initializer.
     */
    override fun setControllerType(ControllerType: TextControllerType?) {
        this.controllerType = ControllerType
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyChange()
        super.requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // Maps view ids to their binding indices 2 to 6, one per controller view.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.presetSelectionView, 2)
            sViewsWithIds.put(R.id.fontSelectionView, 3)
            sViewsWithIds.put(R.id.colorControllerView, 4)
            sViewsWithIds.put(R.id.shadowControllerView, 5)
            sViewsWithIds.put(R.id.alignmentControllerView, 6)
        }
    }
}
