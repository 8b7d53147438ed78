/*
 * Binds an adjustment list screen's progress bar to its list model. setListModel and invalidateAll
 * record dirty bits and request a rebind: 0x1 marks a new model and 0x2 a full invalidate.
 * executeBindings then takes and clears those bits and updates only the progress bar. The bar
 * shows unless a model is set whose update event differs from Init, and its white tint is applied
 * only on a full invalidate.
 */
package app.filteritem

import adjust.event.AdjustListUpdateEvent
import adjust.state.AdjustListViewState
import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefilterlib.R
import json.ProgressBinder

class AdjustListBinding(
  _bindingComponent: DataBindingComponent?,
  _root: View,
  progressBar: ProgressBar,
  recyclerViewAdjust: RecyclerView,
) : FilterListBindingBase(_bindingComponent, _root, progressBar, recyclerViewAdjust) {
  /**
   * Pending-change bits, touched only under the lock on this binding; zero means nothing is left
   * to bind.
   */
  @JvmField
  var _dirtyFlags: Long = 0L

  public override fun invalidateAll(): Unit {
    synchronized(this) {
          // Assigning drops a pending 0x1 bit, but 0x2 lies inside the 0x3 mask, so the model is
          // rebound anyway.
          _dirtyFlags = 0x2
    }
    requestRebind()
  }

  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (_dirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  public override fun setListModel(listModel: AdjustListViewState?): Unit {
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
    val listModel: AdjustListViewState? = this.listModel
    var listModelAdjustListUpdateEventVisibility: Int = 0
    if ((_dirtyFlagsLocal and 0x3L) != 0L && listModel != null &&
        listModel.adjustListUpdateEvent != AdjustListUpdateEvent.Init) {
      listModelAdjustListUpdateEventVisibility = View.GONE
    }
    if ((_dirtyFlagsLocal and 0x3L) != 0L) {
      this.progressBar.setVisibility(listModelAdjustListUpdateEventVisibility)
    }
    if ((_dirtyFlagsLocal and 0x2L) != 0L) {
      ProgressBinder.setTint(this.progressBar, getColorFromResource(this.progressBar, R.color.white))
    }
  }

  companion object {
    @JvmField
    val sViewsWithIds: SparseIntArray = SparseIntArray()
    init {
      sViewsWithIds.put(R.id.recyclerViewAdjust, 2)
    }

  }
}
