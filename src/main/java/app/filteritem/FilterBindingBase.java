/*
 * Abstract data binding for a filter editing screen. It keeps final references to the controller
 * view, image views, layouts, reward view and seek bar handed in at construction, plus three
 * mutable state models. Subclasses implement the three setters and decide which of those models
 * feed the views.
 */
package app.filteritem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.FilterState;
import com.elvalia.imagefilterlib.FilterToolbarTitleViewState;
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState;
import com.elvalia.imagefilterlib.ui.ImageFilterControllerView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public abstract class FilterBindingBase extends ViewDataBinding {
   public final ImageFilterControllerView controllerView;
   public final AppCompatImageView imageViewApply;
   public final AppCompatImageView imageViewCancel;
   public final AppCompatImageView imageViewDiff;
   public final GPUImageView imageViewFilter;
   public final AppCompatImageView imageViewOriginal;
   public final RelativeLayout layoutImages;
   public final LinearLayout linearLayout;
    public final RewardedAndPlusView rewardedAndPlusView;
    public final SeekBar seekBar;
   /**
    * The three state models start null and are filled only by the setters below, which the
    * subclass implements.
    */
   public ImageFilterFragmentViewState controllerState;
   public FilterToolbarTitleViewState filterItemState;
   public FilterState filterState;

   public FilterBindingBase(DataBindingComponent bindingComponent, View root, ImageFilterControllerView controllerView, AppCompatImageView imageViewFilter, AppCompatImageView imageViewOriginal, AppCompatImageView cancel, GPUImageView diff, AppCompatImageView apply, RelativeLayout cancelApplyHolder, LinearLayout seekBarLayout, RewardedAndPlusView rewardedAndPlusView, SeekBar seekbar) {
      // Passes 0 as the count of observed fields, so the base class watches no observable model
      // and updates come only through the setters.
      super(root, 0, bindingComponent);
      this.controllerView = controllerView;
      this.imageViewApply = imageViewFilter;
      this.imageViewCancel = imageViewOriginal;
      this.imageViewDiff = cancel;
      this.imageViewFilter = diff;
      this.imageViewOriginal = apply;
      this.layoutImages = cancelApplyHolder;
      this.linearLayout = seekBarLayout;
      this.rewardedAndPlusView = rewardedAndPlusView;
      this.seekBar = seekbar;
   }

   /**
    * Implementations store the value; whether a rebind follows is up to the subclass.
    */
   public abstract void setControllerState(ImageFilterFragmentViewState controllerState);

    public abstract void setFilterItem(FilterToolbarTitleViewState filterItem);

    public abstract void setFilterState(FilterState filterState);
}
