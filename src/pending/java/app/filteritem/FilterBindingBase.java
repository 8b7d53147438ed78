package app.filteritem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.d_2;
import androidx.databinding.f_2;

import com.elvalia.imagefilterlib.FilterState;
import com.elvalia.imagefilterlib.FilterToolbarTitleViewState;
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState;
import com.elvalia.imagefilterlib.ui.ImageFilterControllerView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Data binding base for the filter screen, holding the bound views and the three state values the
 * layout reads.
 */
public abstract class FilterBindingBase extends f_2 {
   public final ImageFilterControllerView controllerView;
   public final AppCompatImageView imageViewFilter;
   public final AppCompatImageView imageViewOriginal;
   public final AppCompatImageView cancel;
   public final GPUImageView diff;
   public final AppCompatImageView apply;
   public final RelativeLayout cancelApplyHolder;
   public final LinearLayout seekBarLayout;
    public final RewardedAndPlusView rewardedAndPlusView;
    public final SeekBar seekbar;
   public ImageFilterFragmentViewState controllerState;
   public FilterToolbarTitleViewState filterItemState;
   public FilterState filterState;

   public FilterBindingBase(d_2 bindingComponent, View root, ImageFilterControllerView controllerView, AppCompatImageView imageViewFilter, AppCompatImageView imageViewOriginal, AppCompatImageView cancel, GPUImageView diff, AppCompatImageView apply, RelativeLayout cancelApplyHolder, LinearLayout seekBarLayout, RewardedAndPlusView rewardedAndPlusView, SeekBar seekbar) {
      // Passes zero local fields, so no observable fields are tracked for this layout.
      super(root, 0, bindingComponent);
      this.controllerView = controllerView;
      this.imageViewFilter = imageViewFilter;
      this.imageViewOriginal = imageViewOriginal;
      this.cancel = cancel;
      this.diff = diff;
      this.apply = apply;
      this.cancelApplyHolder = cancelApplyHolder;
      this.seekBarLayout = seekBarLayout;
      this.rewardedAndPlusView = rewardedAndPlusView;
      this.seekbar = seekbar;
   }

   /**
    * Subclasses store the state and may schedule a rebind.
    */
   public abstract void setControllerState(ImageFilterFragmentViewState controllerState);

    public abstract void setFilterItem(FilterToolbarTitleViewState filterItem);

    public abstract void setFilterState(FilterState filterState);
}
