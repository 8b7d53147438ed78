/*
 * Binds a DripDataItemViewState onto a drip selection item's views: a bordered background, a
 * preview image, a progress area with bar and text, and a close icon. setSelection sets dirty bit
 * 1 and invalidateAll sets bit 2, each requesting a rebind. executeBindings takes and clears the
 * bits under the lock, computes every value from the selection, then applies them all in one
 * block.
 */
package app.drip.binding;

import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.foundation.lazy.layout.x0_2;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagedriplib.R;
import com.elvalia.imagedriplib.view.drip.selection.DripSelection;
import com.elvalia.imagedriplib.view.drip.selection.DripDataItemViewState;

import drip.state.DripItemState;
import json.ProgressBinder;
import textbinding.TextBindingAdapter;

import kotlin.NoWhenBranchMatchedException;

public final class DripSelectionBindingImpl extends DripSelectionBinding {
   /**
    * Maps the preview image id to binding index 7, so mapBindings finds that view by id and places
    * it in slot 7 of the array.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Starts with every bit set; the constructor's invalidateAll then replaces it with 2.
    */
   public long dirtyFlags = -1L;
   public final AppCompatImageView imagePreview;
   public final RelativeLayout layoutRoot;
   public final ProgressBar progressBar;
   public final AppCompatTextView titleText;
   public final AppCompatImageView closeIcon;

   static {
      sViewsWithIds.put(R.id.imageViewPreview, 7);
   }

   public DripSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Collects the layout's 8 views into an array indexed by binding index before the private
      // constructor casts them.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
   }

   // bindings holds the layout's views by their binding index
   private DripSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Index 5 becomes the base class's background and index 7, the id-mapped preview view, its
      // icon.
      super(root, (View) bindings[5], (AppCompatImageView) bindings[7], bindingComponent);
      // Clearing the tags mapBindings relied on frees the views' tags; setRootTag then marks the
      // root with this binding.
      this.background.setTag(null);
      ((LinearLayout) bindings[0]).setTag(null);
      this.imagePreview = (AppCompatImageView) bindings[1];
      this.imagePreview.setTag(null);
      this.layoutRoot = (RelativeLayout) bindings[2];
      this.layoutRoot.setTag(null);
      this.progressBar = (ProgressBar) bindings[3];
      this.progressBar.setTag(null);
      this.titleText = (AppCompatTextView) bindings[4];
      this.titleText.setTag(null);
      this.closeIcon = (AppCompatImageView) bindings[6];
      this.closeIcon.setTag(null);
      this.setRootTag(root);
      // Ensures a first executeBindings pass even before setSelection is ever called.
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      int hiddenVisibility = 8;
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      DripDataItemViewState selection = this.selection;
      // Bit 1 comes from setSelection and bit 2 from invalidateAll; with neither set, no view is
      // touched.
      long changed = flags & 3L;
      int backgroundVisibility = 0;
      int progressVisibility;
      GradientDrawable border;
      String progressText;
      int progress;
      int failureVisibility;
      int tint;
      int premiumVisibility;
      if (changed != 0L && selection != null) {
         progressVisibility = selection.getProgressVisibility();
         DripSelection itemSelection = selection.dripItemViewConfiguration.selection;
         // Only a Selected value is handled; any other DripSelection makes the bind throw.
         if (!(itemSelection instanceof DripSelection.Selected)) {
            throw new NoWhenBranchMatchedException();
         }

         border = new GradientDrawable();
         DripSelection.Selected selected = (DripSelection.Selected) itemSelection;
         // Uses the Selected's radius as stroke width in pixels and its index as stroke colour.
         border.setStroke(selected.radius, selected.index);
         // Shape 0 is a rectangle, and the eight zero radii (x and y for each corner) give square
         // corners.
         border.setShape(0);
         border.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
         progressText = selection.getProgressText();
         progress = selection.dripItemViewConfiguration.progress;
         DripItemState loadResult = selection.dripLoadResult;
         // 0 is VISIBLE and 8 is GONE: the preview shows only when a load result exists and
         // reports failure, so a null result hides it.
         failureVisibility = loadResult != null && loadResult.isFailed() ? 0 : 8;
         tint = selection.dripItemViewConfiguration.tint;
         // A selected item shows its bordered background; an unselected one has it gone.
         backgroundVisibility = selection.isSelected() ? 0 : hiddenVisibility;
         premiumVisibility = selection.getPremiumVisibility();
      } else {
         // With a null selection every visibility stays 0, so all these views become visible, with
         // no border, progress 0 and null text.
         border = null;
         premiumVisibility = 0;
         progressVisibility = 0;
         progress = 0;
         failureVisibility = 0;
         tint = 0;
         progressText = null;
      }

      if (changed != 0L) {
         this.background.setBackground(border);
         this.background.setVisibility(backgroundVisibility);
         this.imagePreview.setVisibility(failureVisibility);
         x0_2.i(this.imagePreview, progress);
         x0_2.j(this.imagePreview, tint);
         this.layoutRoot.setVisibility(progressVisibility);
         ProgressBinder.setProgress(this.progressBar, progress);
         TextBindingAdapter.setText(this.titleText, progressText);
         this.closeIcon.setVisibility(premiumVisibility);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final void setSelection(DripDataItemViewState selection) {
      this.selection = selection;
      synchronized (this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyChange();
      this.requestRebind();
   }
}
