/*
 * Declares the binding base for a start-point layout. It stores a container, a tab layout and a
 * start-point slider once at construction, and has no binding variables.
 */
package app.sketch2;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagesketchlib.slider.StartPointSlider;

public abstract class StartPointBinding extends androidx.databinding.ViewDataBinding {
    public final LinearLayout container;

    public final TabLayout tabLayout;

    public final StartPointSlider startPointSlider;

    /**
     * Arguments are stored by position: the LinearLayout becomes container, then the tab layout
     * and the slider.
     */
    public StartPointBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout, TabLayout tabLayout, StartPointSlider startPointSlider) {
        super(view, 0, dataBindingComponent);
        this.container = linearLayout;
        this.tabLayout = tabLayout;
        this.startPointSlider = startPointSlider;
    }
}
