/*
 * Binds the overlay list screen's progress bar to an OverlayListViewState through dirty bits: 0x1
 * from setListModel and 0x2 from invalidateAll. executeBindings takes and clears them. It sets the
 * bar to View.GONE when a model is set whose overlayListUpdateEvent is not
 * Action2.Dismiss.INSTANCE, and to visible otherwise. It applies the white tint only for 0x2.
 */
package app.filteritem

import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import app.command.Action2
import com.elvalia.imagefilterlib.R
import json.ProgressBinder
import overlay.OverlayListViewState

class OverlayListBinding(
  _bindingComponent: DataBindingComponent?,
  _root: View,
  progressBar: ProgressBar,
  recyclerViewOverlays: RecyclerView,
) : OverlayListBindingBase(_bindingComponent, _root, progressBar, recyclerViewOverlays) {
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

  public override fun setListModel(listModel: OverlayListViewState?): Unit {
    this.listModel = listModel
    synchronized(this) {
      // Or-ing keeps a pending 0x2, so a model set right after invalidateAll still gets the tint
      // in the same pass.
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
    val listModel: OverlayListViewState? = this.listModel
    var listModelOverlayListUpdateEventVisibility: Int = 0
    if ((_dirtyFlagsLocal and 0x3L) != 0L && listModel != null &&
        listModel.overlayListUpdateEvent != Action2.Dismiss.INSTANCE) {
      listModelOverlayListUpdateEventVisibility = View.GONE
    }
    if ((_dirtyFlagsLocal and 0x3L) != 0L) {
      this.progressBar.setVisibility(listModelOverlayListUpdateEventVisibility)
    }
    // A model change alone (bit 0x1) leaves the tint as it was last set.
    if ((_dirtyFlagsLocal and 0x2L) != 0L) {
      ProgressBinder.setTint(this.progressBar, getColorFromResource(this.progressBar, R.color.white))
    }
  }

  companion object {
    @JvmField
    val sViewsWithIds: SparseIntArray = SparseIntArray()
    init {
      sViewsWithIds.put(R.id.recyclerViewOverlays, 2)
    }

  }
}
