/*
 * Abstract binding for a colour mini-tab panel: two tab rows with labels and dots, a selection
 * list, and an opacity seek bar with its value text. Each view is held in a final field after the
 * root view goes to ViewDataBinding with no observable fields. A static inflate builds an instance
 * from a fixed layout resource through DataBindingUtil.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FontMiniTabsBaseBinding extends androidx.databinding.ViewDataBinding {

    public final View dotColorsMiniTab;

    public final View dotPatternsMiniTab;

    public final RecyclerView recyclerSelection;

    public final AppCompatSeekBar opacitySeekBar;

    public final LinearLayout layoutColorsMiniTab;

    public final LinearLayout layoutPatternsMiniTab;

    public final AppCompatTextView colorsMiniTabText;

    public final AppCompatTextView patternsMiniTabText;

    public final AppCompatTextView opacityValueText;

    /**
     * The two dot views come before the two tab layouts in the argument list, unlike the field
     * order above.
     */
    public FontMiniTabsBaseBinding(androidx.databinding.DataBindingComponent component, View view, View view2, View view3, LinearLayout linearLayout, LinearLayout linearLayout2, RecyclerView recyclerView, AppCompatSeekBar appCompatSeekBar, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        super(view, 0, component);
        this.dotColorsMiniTab = view2;
        this.dotPatternsMiniTab = view3;
        this.layoutColorsMiniTab = linearLayout;
        this.layoutPatternsMiniTab = linearLayout2;
        this.recyclerSelection = recyclerView;
        this.opacitySeekBar = appCompatSeekBar;
        this.colorsMiniTabText = appCompatTextView;
        this.patternsMiniTabText = appCompatTextView2;
        this.opacityValueText = appCompatTextView3;
    }

    /**
     * Inflates the font colour panel's layout through the module's binder mapper.
     */
    public static FontMiniTabsBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic result is cast to FontMiniTabsBaseBinding on return, so whatever binding is
        // registered for that layout must extend this class or the call throws ClassCastException.
        return DataBindingUtil.inflate(inflater, com.elvalia.texteditorlib.R.layout.view_color_font_controller, root, attachToRoot);
    }
}
