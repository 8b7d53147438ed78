/*
 * Abstract binding that holds final references to four list views, a tab layout and a non-swiping
 * view pager, all handed in by the subclass constructor. It has no model field, so nothing in it
 * depends on data state.
 */
package app.filteritem;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagefilterlib.ui.adjust.AdjustListView;
import com.elvalia.imagefilterlib.ui.filter.FilterListView;
import com.elvalia.imagefilterlib.ui.glitch.GlitchListView;
import com.elvalia.imagefilterlib.ui.overlay.OverlayListView;
import com.elvalia.imagefilterlib.util.view.NonSwipeViewPager;

public abstract class FilterViewsBindingBase extends ViewDataBinding {
   public final AdjustListView adjustList;
   public final FilterListView filterList;
   public final GlitchListView glitchList;
   public final OverlayListView overlayList;
   public final TabLayout tabLayout;
   public final NonSwipeViewPager viewPager;

   public FilterViewsBindingBase(DataBindingComponent bindingComponent, View root, AdjustListView adjustList, FilterListView filterList, GlitchListView glitchList, OverlayListView overlayList, TabLayout tabLayout, NonSwipeViewPager viewPager) {
      // The 0 passed here means the base class observes no model fields.
      super(root, 0, bindingComponent);
      this.adjustList = adjustList;
      this.filterList = filterList;
      this.glitchList = glitchList;
      this.overlayList = overlayList;
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
   }
}
