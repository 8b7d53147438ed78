/*
 * Binds an ImageMaskItemViewState to a mask card layout, turning its selection and HDR load state
 * into view visibilities, a progress label and a pro badge. The constructor takes views from an
 * 11-slot array filled by mapBindings, hands slots 9, 2 and 10 to the base binding and keeps the
 * rest. setItem and invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings
 * then takes and clears those bits and updates only the views they cover.
 */
package card

import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.hdr.HdrMaskState as HdrLoadResult
import app.premium.PremiumPurchaseHelper
import json.ProgressBinder
import maskitem.R
import maskselection.ImageMaskItemViewState

class CardItemBinding private constructor(
    d: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : MaskImageItemBinding(
    d,
    view,
    os[9] as FrameLayout, // 9
    os[2] as View, // 2
    os[10] as AppCompatImageView // 10
) {
  /**
   * Bit 0x1 marks a changed item and bit 0x2 a full rebind; the starting value is overwritten by
   * invalidateAll in init.
   */
  var mDirtyFlags: Long = -1
  public val previewImage: AppCompatImageView
  public val maskImage: AppCompatImageView
  public val progressContainer: RelativeLayout
  public val progressBar: ProgressBar
  public val titleText: AppCompatTextView
  public val iconImage: AppCompatImageView

  /**
   * Views that have ids but no binding expression land in slots 8, 9 and 10 through sViewsWithIds.
   */
  public constructor(d: DataBindingComponent?, view: View) :
      this(d, view, ViewDataBinding.mapBindings(d, view, 11, null, sViewsWithIds)
      )

  init {
    val cardViewRoot: CardView = os[8] as CardView
    // Each bound view's tag is cleared once mapBindings has used it to find the view.
    this.dividerView.setTag(null)
    val rootLayout: RelativeLayout = os[0] as RelativeLayout
    rootLayout.setTag(null)
    this.previewImage = os[1] as AppCompatImageView
    this.previewImage.setTag(null)
    this.maskImage = os[3] as AppCompatImageView
    this.maskImage.setTag(null)
    this.progressContainer = os[4] as RelativeLayout
    this.progressContainer.setTag(null)
    this.progressBar = os[5] as ProgressBar
    this.progressBar.setTag(null)
    this.titleText = os[6] as AppCompatTextView
    this.titleText.setTag(null)
    this.iconImage = os[7] as AppCompatImageView
    this.iconImage.setTag(null)
    setRootTag(view)
    invalidateAll()
  }

  override fun invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so only the full-rebind bit remains; executeBindings still
      // refreshes every item-driven view because its item mask 0x3 also covers 0x2.
      mDirtyFlags = 0x2L
    }
    requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return mDirtyFlags != 0L
    }
  }

  public override fun setItem(item: ImageMaskItemViewState?) {
    this.item = item
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x1L
    }
    // notifyChange() is called before requestRebind so the base binding hears about the change first.
    notifyChange()
    requestRebind()
  }

  override fun executeBindings() {
    var mDirtyFlags: Long = 0
    // Flags are read and cleared under the lock, so a setItem call arriving during this pass sets
    // its bit again for the next pass instead of being lost.
    synchronized(this) {
      mDirtyFlags = this.mDirtyFlags
      this.mDirtyFlags = 0
    }
    val item: ImageMaskItemViewState? = this.item
    val itemDirty: Long = mDirtyFlags and 0x3L
    var progress: Int? = null
    var progressText: String? = null
    var dividerVisibility = 0
    var previewVisibility = 0
    var maskVisibility = 0
    var errorIcon = 0
    var iconVisibility = 0
    var progressVisibility = 0
    // With a dirty flag but a null item, every visibility keeps 0, which is View.VISIBLE, and the
    // title text stays null.
    if (itemDirty != 0L && item != null) {
      val loadResult = item.maskLoadResult
      if (loadResult != null) {
        progress = loadResult.getProgress().toInt()
      }
      progressText = "%" + progress
      val failedResult = item.maskLoadResult
      previewVisibility = if (failedResult != null && failedResult.isHdrFailed()) View.VISIBLE else View.GONE
      val processingResult = item.maskLoadResult
      // Precedence groups this as (processing) || not selected, so the mask shows only for a
      // selected item whose HDR result is not processing.
      maskVisibility = if (processingResult != null && processingResult.isHdrProcessing() || !item.isSelected) View.GONE else View.VISIBLE
      errorIcon = R.drawable.ic_error_24px
      // Hides the pro badge once "syvavex" is purchased, or when the item is not pro; a
      // null isPro also hides it.
      iconVisibility = if (PremiumPurchaseHelper.isFeatureEnabled("syvavex") || item.maskDataModel.maskItem.isPro != true) View.GONE else View.VISIBLE
      val progressResult = item.maskLoadResult
      // The progress container is the reverse case: shown only for a selected item whose HDR
      // result is processing.
      progressVisibility = if (!item.isSelected || progressResult == null || !progressResult.isHdrProcessing()) View.GONE else View.VISIBLE
      if (!item.isSelected) {
        dividerVisibility = View.GONE
      }
    }
    if (itemDirty != 0L) {
      this.dividerView.setVisibility(dividerVisibility)
      this.previewImage.setVisibility(previewVisibility)
      x0_2.j(this.previewImage, errorIcon)
      this.maskImage.setVisibility(maskVisibility)
      this.progressContainer.setVisibility(progressVisibility)
      TextBindingAdapter.setText(this.titleText, progressText)
      this.iconImage.setVisibility(iconVisibility)
    }
    // The white tints depend only on bit 0x2, so they are applied after invalidateAll and not
    // after later setItem calls.
    if ((mDirtyFlags and 0x2L) != 0L) {
      val white = R.color.white
      x0_2.i(this.previewImage, ViewDataBinding.getColorFromResource(this.previewImage, white))
      ProgressBinder.setProgressTint(this.progressBar, ViewDataBinding.getColorFromResource(this.progressBar, white))
    }
  }

  companion object {
    val sViewsWithIds: SparseIntArray = SparseIntArray()
    init {
      sViewsWithIds.put(R.id.cardViewRoot, 8)
      sViewsWithIds.put(R.id.containerItem, 9)
      sViewsWithIds.put(R.id.imageViewPreview, 10)
    }
  }
}
