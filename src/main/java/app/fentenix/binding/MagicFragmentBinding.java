/*
 * Base binding for the magic screen layout. It holds final references to the layout's views,
 * assigned once by the constructor, and a mutable view-state field. A subclass fills that field
 * through setMagic and turns it into view visibility.
 */
package app.fentenix.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.fentenix.ui.magic.MagicFragmentViewState;
import com.elvalia.fentenix.ui.magic.MagicView;
import com.elvalia.fentenix.util.toggleswitch.ToggleSwitch;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

public abstract class MagicFragmentBinding extends androidx.databinding.ViewDataBinding {
  public final AppCompatImageView applyButton;

  public final AppCompatImageView closeButton;

  public final AppCompatSeekBar intensitySeekBar;

  public final MagicView magicView;

  public final RecyclerView magicsRecyclerView;

  public final RewardedAndPlusView rewardedView;

  public final FrameLayout bannerCard;

  public final ToggleSwitch toggleSwitch;

  /**
   * View state last passed to setMagic; null until that is called. The implementation reads it on
   * each rebind.
   */
  public MagicFragmentViewState magic;

  /**
   * The parameter order differs from the field declaration order. Each view field is final and is
   * assigned only here.
   */
  public MagicFragmentBinding(DataBindingComponent bindingComponent, View root,
      FrameLayout bannerCard, AppCompatImageView applyButton, AppCompatImageView closeButton,
      MagicView magicView, RecyclerView magicsRecyclerView, RewardedAndPlusView rewardedView,
      AppCompatSeekBar intensitySeekBar, ToggleSwitch toggleSwitch) {
    super(root, 0, bindingComponent);
    this.bannerCard = bannerCard;
    this.applyButton = applyButton;
    this.closeButton = closeButton;
    this.magicView = magicView;
    this.magicsRecyclerView = magicsRecyclerView;
    this.rewardedView = rewardedView;
    this.intensitySeekBar = intensitySeekBar;
    this.toggleSwitch = toggleSwitch;
  }

  /**
   * The implementation stores the state, marks it dirty and requests a rebind.
   */
  public abstract void setMagic(MagicFragmentViewState magic);
}
