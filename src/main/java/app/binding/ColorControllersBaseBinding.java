/*
 * Abstract binding that keeps the tab layout and the three colour controller views (background,
 * font and stroke) of one layout as final fields. The constructor passes the root view to
 * ViewDataBinding with no observable fields, and a subclass supplies the binding logic and dirty
 * tracking.
 */
package app.binding;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundControllerView;
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontControllerView;
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeControllerView;

public abstract class ColorControllersBaseBinding extends androidx.databinding.ViewDataBinding {

    public final ColorBackgroundControllerView backgroundController;

    public final ColorFontControllerView fontController;

    public final ColorStrokeControllerView strokeController;

    public final TabLayout tabLayout;

    /**
     * The argument order is background, font, stroke, then tab layout, and all four are stored
     * unchanged.
     */
    public ColorControllersBaseBinding(androidx.databinding.DataBindingComponent component, View view, ColorBackgroundControllerView colorBackgroundControllerView, ColorFontControllerView colorFontControllerView, ColorStrokeControllerView colorStrokeControllerView, TabLayout tabLayout) {
        super(view, 0, component);
        this.backgroundController = colorBackgroundControllerView;
        this.fontController = colorFontControllerView;
        this.strokeController = colorStrokeControllerView;
        this.tabLayout = tabLayout;
    }
}
