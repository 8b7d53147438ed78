/*
 * Binds the filter list screen's progress bar to a FilterListViewState. Setting the model marks
 * bit 0x1 and invalidateAll sets bit 0x2; both request a rebind, and executeBindings consumes the
 * bits. The bar stays visible while no model is set or while its update event is
 * ViewState.Done.INSTANCE, and is hidden otherwise. The white tint is set only when bit 0x2 was
 * pending.
 */
package app.filteritem

import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import app.state.ViewState
import com.elvalia.imagefilterlib.R
import app.filterlist.FilterListViewState
import json.ProgressBinder

class FilterListBinding(
  _bindingComponent: DataBindingComponent?,
  _root: View,
  progressBar: ProgressBar,
  recyclerViewFilters: RecyclerView,
) : StyleListBindingBase(_bindingComponent, _root, progressBar, recyclerViewFilters) {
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
      if (_dirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  public override fun setListModel(listModel: FilterListViewState?): Unit {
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
      // Copying and clearing under the lock means a model set on another thread during this pass
      // marks bits for the next pass instead of being lost.
      _dirtyFlagsLocal = _dirtyFlags
      _dirtyFlags = 0
    }
    val listModel: FilterListViewState? = this.listModel
    // Zero is View.VISIBLE, so a null model with bit 0x1 pending shows the bar.
    var listModelFilterListUpdateEventVisibility: Int = 0
    if ((_dirtyFlagsLocal and 0x3L) != 0L && listModel != null &&
        listModel.filterListUpdateEvent != ViewState.Done.INSTANCE) {
      listModelFilterListUpdateEventVisibility = View.GONE
    }
    if ((_dirtyFlagsLocal and 0x3L) != 0L) {
      this.progressBar.setVisibility(listModelFilterListUpdateEventVisibility)
    }
    if ((_dirtyFlagsLocal and 0x2L) != 0L) {
      ProgressBinder.setTint(this.progressBar, getColorFromResource(this.progressBar, R.color.white))
    }
  }

  companion object {
    @JvmField
    val sViewsWithIds: SparseIntArray = SparseIntArray()
    init {
      sViewsWithIds.put(R.id.recyclerViewFilters, 2)
    }

  }
}
