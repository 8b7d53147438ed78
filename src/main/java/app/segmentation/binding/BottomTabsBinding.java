/*
 * Abstract binding that holds final references to a tab layout, a view pager, two frame containers
 * and four icon views. The constructor takes its arguments in a different order from the fields,
 * with the root first and the binding component in the middle, so each caller has to match every
 * argument to its parameter by position.
 */
package app.segmentation.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class BottomTabsBinding extends androidx.databinding.ViewDataBinding {

  public final FrameLayout fragmentContainer;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public final AppCompatImageView iconFirst;

  public final AppCompatImageView iconSecond;

  public final AppCompatImageView iconThird;

  public final AppCompatImageView iconFourth;

  public final FrameLayout tabsContainer;

  public BottomTabsBinding(View root, FrameLayout fragmentContainer, FrameLayout tabsContainer,
      AppCompatImageView iconFirst, AppCompatImageView iconSecond, AppCompatImageView iconThird,
      AppCompatImageView iconFourth, androidx.databinding.DataBindingComponent bindingComponent, ViewPager viewPager,
      TabLayout tabLayout) {
    super(root, 0, bindingComponent);
    this.fragmentContainer = fragmentContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.tabsContainer = tabsContainer;
  }
}
