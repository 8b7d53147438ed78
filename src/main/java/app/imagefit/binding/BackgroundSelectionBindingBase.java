/*
 * Holds final references to the five child views of the background-selection layout, assigned once
 * in the constructor so callers can reach them without lookups. The root view and binding
 * component go straight to ViewDataBinding, with 0 as the middle argument.
 */
package app.imagefit.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView;

public abstract class BackgroundSelectionBindingBase extends ViewDataBinding {

    public final BlurSelectionView blurSelection;
    public final ColorSelectionView colorSelection;
    public final GradientSelectionView gradientSelection;
    /**
     * The list that shows the background items; unlike the other four fields it is a plain
     * RecyclerView rather than a detail view.
     */
    public final RecyclerView backgroundList;
    public final ImageTextureSelectionView textureSelection;

    public BackgroundSelectionBindingBase(DataBindingComponent dataComponent, View view, BlurSelectionView blurSelection, ColorSelectionView colorSelection, GradientSelectionView gradientSelection, RecyclerView backgroundList, ImageTextureSelectionView textureSelection) {
        super(view, 0, dataComponent);

        this.blurSelection = blurSelection;
        this.colorSelection = colorSelection;
        this.gradientSelection = gradientSelection;

        this.backgroundList = backgroundList;
        this.textureSelection = textureSelection;
    }

}
