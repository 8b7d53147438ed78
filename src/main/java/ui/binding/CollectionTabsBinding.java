/*
 * Abstract data binding for a tabbed collection layout. It holds previous and next arrow icons, a
 * TabLayout and a ViewPager passed in by the concrete binding, and forwards the root and component
 * to ViewDataBinding. It declares no bound item or setter.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class CollectionTabsBinding extends ViewDataBinding {

    public final AppCompatImageView prevIcon;
    public final AppCompatImageView nextIcon;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public CollectionTabsBinding(DataBindingComponent component, View root,
                                 AppCompatImageView prevIcon, AppCompatImageView nextIcon,
                                 TabLayout tabLayout, ViewPager viewPager) {
        super(root, 0, component);
        this.prevIcon = prevIcon;
        this.nextIcon = nextIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
