/*
 * Binds the glitch list screen's progress bar to a GlitchListViewState. setListModel marks bit 0x1
 * and invalidateAll sets bit 0x2, and each is followed by a rebind request; executeBindings clears
 * the bits and acts on them. The bar is hidden once a model is set whose glitchListUpdateEvent is
 * not ViewState.Idle.instance, and is visible otherwise. The white tint is applied only for bit
 * 0x2.
 */
package app.filteritem

import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.ViewState
import app.filter5.GlitchListViewState
import com.elvalia.imagefilterlib.R
import json.ProgressBinder

class GlitchListBinding(
  _bindingComponent: DataBindingComponent?,
  _root: View,
  progressBar: ProgressBar,
  recyclerViewGlitches: RecyclerView,
) : GlitchListBindingBase(_bindingComponent, _root, progressBar, recyclerViewGlitches) {
  @JvmField
  var _dirtyFlags: Long = 0L

  public override fun invalidateAll(): Unit {
    synchronized(this) {
          _dirtyFlags = 0x2
    }
    requestRebind()
  }

  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      // True while any bit is set, for example between setListModel and the next executeBindings.
      if (_dirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  public override fun setListModel(listModel: GlitchListViewState?): Unit {
    this.listModel = listModel
    synchronized(this) {
      _dirtyFlags = _dirtyFlags or 0x1
    }
    notifyChange()
    super.requestRebind()
  }

  public override fun executeBindings(): Unit {
    var _dirtyFlagsLocal: Long = 0
    synchronized(this) {
      _dirtyFlagsLocal = _dirtyFlags
      _dirtyFlags = 0
    }
    val listModel: GlitchListViewState? = this.listModel
    var listModelGlitchListUpdateEventVisibility: Int = 0
    // Example: a model whose event is Idle.instance keeps the default 0 (View.VISIBLE); any other
    // event gives View.GONE.
    if ((_dirtyFlagsLocal and 0x3L) != 0L && listModel != null &&
        listModel.glitchListUpdateEvent != ViewState.Idle.instance) {
      listModelGlitchListUpdateEventVisibility = View.GONE
    }
    if ((_dirtyFlagsLocal and 0x3L) != 0L) {
      this.progressBar.setVisibility(listModelGlitchListUpdateEventVisibility)
    }
    if ((_dirtyFlagsLocal and 0x2L) != 0L) {
      ProgressBinder.setTint(this.progressBar, getColorFromResource(this.progressBar, R.color.white))
    }
  }

  companion object {
    @JvmField
    val sViewsWithIds: SparseIntArray = SparseIntArray()
    init {
      sViewsWithIds.put(R.id.recyclerViewGlitches, 2)
    }

  }
}
