/*
 * Data-binding base exposing one SelectiveViewPager, with no view model. The stories pager binding
 * extends it and supplies the dirty-flag handling.
 */
package app.homepage;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.homepagelib.utils.SelectiveViewPager;

public abstract class SelectiveViewPagerBinding extends ViewDataBinding {
    public final SelectiveViewPager pager;

    public SelectiveViewPagerBinding(DataBindingComponent bindingComponent, View view, SelectiveViewPager viewPager) {
        super(view, 0, bindingComponent);
        this.pager = viewPager;
    }
}
