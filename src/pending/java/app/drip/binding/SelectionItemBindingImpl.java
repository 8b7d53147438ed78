/*
 * Binds an ImageBackgroundItemViewState onto a background selection item: a bordered background, a
 * preview image, a progress area with bar and percent label, and a close icon. setSelection marks
 * bit 1 and invalidateAll bit 2, each followed by a rebind request. executeBindings swaps the bits
 * out under the lock, derives every view value from the selection, then writes them together.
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

import com.google.android.material.imageview.ShapeableImageView;

import com.elvalia.imagedriplib.R;
import com.elvalia.imagedriplib.view.background.selection.BackgroundSelection;
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState;

import app.background2.BackgroundState;
import json.ProgressBinder;
import textbinding.TextBindingAdapter;

import kotlin.NoWhenBranchMatchedException;

public final class SelectionItemBindingImpl extends SelectionBinding {
   /**
    * Maps the preview image id to binding index 7 so mapBindings can place that view, found by id,
    * in slot 7.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * All bits set at first; the constructor's invalidateAll overwrites this with 2.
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

   public SelectionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Gathers the layout's 8 views into an array indexed by binding index, which the private
      // constructor then casts.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
   }

   // bindings holds the layout's views by their binding index
   private SelectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The view at index 5 becomes background and the id-mapped view at index 7 becomes the
      // swatch.
      super(bindingComponent, root, (View) bindings[5], (ShapeableImageView) bindings[7]);
      // Removes the tags mapBindings used to find views; setRootTag afterwards tags the root with
      // this binding.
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
      // Forces an initial bind even if setSelection is never called.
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

      ImageBackgroundItemViewState selection = this.selection;
      // Example: after setSelection flags is 1 and 1 & 3 = 1, so the views update; after only
      // invalidateAll it is 2 and 2 & 3 = 2.
      long changed = flags & 3L;
      int backgroundVisibility = 0;
      int progressVisibility;
      GradientDrawable border;
      String percentLabel;
      int progress;
      int failureVisibility;
      int tint;
      int premiumVisibility;
      if (changed != 0L && selection != null) {
         progressVisibility = selection.getProgressVisibility();
         BackgroundSelection itemSelection = selection.backgroundItemViewConfiguration.selection;
         // Any BackgroundSelection other than Selected makes this bind throw instead of drawing a
         // border.
         if (!(itemSelection instanceof BackgroundSelection.Selected)) {
            throw new NoWhenBranchMatchedException();
         }

         border = new GradientDrawable();
         BackgroundSelection.Selected selected = (BackgroundSelection.Selected) itemSelection;
         // Stroke width in pixels comes from the Selected's radius and stroke colour from its
         // index.
         border.setStroke(selected.radius, selected.index);
         // Shape 0 is a rectangle; all eight radii at zero keep every corner square.
         border.setShape(0);
         border.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
         percentLabel = selection.getPercentLabel();
         progress = selection.backgroundItemViewConfiguration.progress;
         BackgroundState loadResult = selection.backgroundLoadResult;
         // 0 is VISIBLE and 8 is GONE, so the preview is shown only for a non-null load result
         // that reports failure.
         failureVisibility = loadResult != null && loadResult.isFailure() ? 0 : 8;
         tint = selection.backgroundItemViewConfiguration.tint;
         // The bordered background is visible only while the item is selected.
         backgroundVisibility = selection.isSelected() ? 0 : hiddenVisibility;
         premiumVisibility = selection.getPremiumVisibility();
      } else {
         // A null selection leaves every visibility at 0, making these views visible with no
         // border, progress 0 and no label text.
         border = null;
         premiumVisibility = 0;
         progressVisibility = 0;
         progress = 0;
         failureVisibility = 0;
         tint = 0;
         percentLabel = null;
      }

      if (changed != 0L) {
         this.background.setBackground(border);
         this.background.setVisibility(backgroundVisibility);
         this.imagePreview.setVisibility(failureVisibility);
         x0_2.i(this.imagePreview, progress);
         x0_2.j(this.imagePreview, tint);
         this.layoutRoot.setVisibility(progressVisibility);
         ProgressBinder.setProgress(this.progressBar, progress);
         TextBindingAdapter.setText(this.titleText, percentLabel);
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
   public final void setSelection(ImageBackgroundItemViewState selection) {
      this.selection = selection;
      synchronized (this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyChange();
      this.requestRebind();
   }
}
