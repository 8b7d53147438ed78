/*
 * Binds one filter thumbnail item: the image, a stroked selection frame, a loading spinner, a lock
 * icon and a name label colored from the filter's hex strings. The constructor maps six views from
 * the root, clears their tags and calls invalidateAll, so the first executeBindings sees bit 0x2;
 * setModel adds bit 0x1. When either bit is set, executeBindings computes every view value from
 * the model in one block and then writes them all. It applies the spinner's white tint only on bit
 * 0x2.
 */
package app.filteritem

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.premium.PremiumPurchaseHelper
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.imagefilterlib.R
import json.ProgressBinder
import app.filter4.FilterState
import overlay.FilterOverlayItemViewState

class FilterItemBinding2 private constructor(
  _bindingComponent: DataBindingComponent?,
  _root: View,
  bindings: Array<Any?>,
) : OverlayBindingBase(_root, 0, _bindingComponent) {
  /**
   * Starts with every bit set until invalidateAll in init replaces it with 0x2; it is read and
   * cleared under the lock on this binding.
   */
  var _dirtyFlags: Long = -1L

  val thumbnailView: AppCompatImageView

  val selectionFrame: RelativeLayout

  val loadingProgress: ProgressBar

  val lockIcon: AppCompatImageView

  val nameText: TextView

  constructor(
    _bindingComponent: DataBindingComponent?,
    _root: View,
  ) : this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, null, null))

  init {
    (bindings[0] as LinearLayout).setTag(null)
    this.thumbnailView = bindings[1] as AppCompatImageView
    this.thumbnailView.setTag(null)
    this.selectionFrame = bindings[2] as RelativeLayout
    this.selectionFrame.setTag(null)
    this.loadingProgress = bindings[3] as ProgressBar
    this.loadingProgress.setTag(null)
    this.lockIcon = bindings[4] as AppCompatImageView
    this.lockIcon.setTag(null)
    this.nameText = bindings[5] as TextView
    this.nameText.setTag(null)
    setRootTag(_root)
    invalidateAll()
  }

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

  public override fun setModel(model: FilterOverlayItemViewState?): Unit {
    this.model = model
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
    val model: FilterOverlayItemViewState? = this.model
    // 0 is View.VISIBLE, so the frame shows unless a bound model has enabled set to false.
    var modelSelectionFrameVisibility: Int = 0
    var modelLockVisibility: Int
    var modelNameTextBackgroundColor: Int
    var modelBackgroundDrawable: GradientDrawable?
    var modelLoadingVisibility: Int
    var modelFilteredBitmapUri: Uri?
    var modelFilterModelFilterName: String?
    var modelNameTextForegroundColor: Int
    if ((_dirtyFlagsLocal and 0x3L) != 0L && model != null) {
      val context = root.context
      // The lock is hidden when the library is unlocked or the filter is free
      modelLockVisibility = if (PremiumPurchaseHelper.isFeatureEnabled("imagefilterlib") ||
          androidx.compose.ui.node.z_2.isCacheUsable(context.applicationContext) ||
          model.filterModel.availableType == AvailableType.FREE) View.GONE else View.VISIBLE
      val strokeContext = root.context
      val filterBackgroundHex = model.filterModel.filterBackgroundHex
      modelNameTextBackgroundColor = Color.BLACK
      // Example: a background hex "#FF0000" gives a red stroke, and a null or empty hex falls back
      // to black. Color.parseColor throws IllegalArgumentException for text it cannot parse.
      val strokeColor = if (!filterBackgroundHex.isNullOrEmpty()) {
        Color.parseColor(model.filterModel.filterBackgroundHex)
      } else {
        Color.BLACK
      }
      val strokeWidth = strokeContext.resources.getDimensionPixelSize(R.dimen.imagefilterlib_selected_item_stroke_width)
      val drawable = GradientDrawable()
      drawable.setStroke(strokeWidth, strokeColor)
      drawable.setShape(GradientDrawable.RECTANGLE)
      modelBackgroundDrawable = drawable
      // The spinner shows only when the loading state is FilterState.Ready; any other state hides
      // it.
      modelLoadingVisibility = if (model.filterModel.filterLoadingState is FilterState.Ready) View.VISIBLE else View.GONE
      modelFilteredBitmapUri = model.filteredBitmapUri
      if (!model.enabled) {
        modelSelectionFrameVisibility = View.GONE
      }
      modelFilterModelFilterName = model.filterModel.filterName
      val filterBackgroundHex1 = model.filterModel.filterBackgroundHex
      if (!filterBackgroundHex1.isNullOrEmpty()) {
        // The label background reuses the same background hex as the stroke, keeping the black
        // default set above when the hex is null or empty.
        modelNameTextBackgroundColor = Color.parseColor(model.filterModel.filterBackgroundHex)
      }
      val filterForegroundHex = model.filterModel.filterForegroundHex
      // Text color defaults to white when no foreground hex is given.
      modelNameTextForegroundColor = if (!filterForegroundHex.isNullOrEmpty()) {
        Color.parseColor(model.filterModel.filterForegroundHex)
      } else {
        Color.WHITE
      }
    }
    else {
      // Reached when no bits are pending or no model is bound. With bits pending and a null model,
      // the views get a null image and transparent label colors, and the spinner and lock get 0
      // (View.VISIBLE).
      modelBackgroundDrawable = null
      modelNameTextForegroundColor = 0
      modelLockVisibility = 0
      modelLoadingVisibility = 0
      modelNameTextBackgroundColor = 0
      modelFilterModelFilterName = null
      modelFilteredBitmapUri = null
    }
    if ((_dirtyFlagsLocal and 0x3L) != 0L) {
      androidx.compose.foundation.q_2.c(modelFilteredBitmapUri, this.thumbnailView)
      this.selectionFrame.setBackground(modelBackgroundDrawable)
      this.selectionFrame.setVisibility(modelSelectionFrameVisibility)
      this.loadingProgress.setVisibility(modelLoadingVisibility)
      this.lockIcon.setVisibility(modelLockVisibility)
      // A new ColorDrawable is made on every pass; color 0 gives a transparent label background.
      this.nameText.setBackground(ColorDrawable(modelNameTextBackgroundColor))
      TextViewBindingAdapter.setText(this.nameText, modelFilterModelFilterName)
      this.nameText.setTextColor(modelNameTextForegroundColor)
    }
    // The white tint does not depend on the model, so it is applied only after invalidateAll.
    if ((_dirtyFlagsLocal and 0x2L) != 0L) {
      ProgressBinder.setTint(this.loadingProgress, getColorFromResource(this.loadingProgress, R.color.white))
    }
  }
}
