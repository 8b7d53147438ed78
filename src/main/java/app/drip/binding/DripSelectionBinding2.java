/*
 * Declares a data-binding class that holds a colour image view and a selection indicator view.
 * Subclasses decide how a DripDataItemViewState selection is applied through setSelection.
 */
package app.drip.binding;

import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

import com.elvalia.imagedriplib.view.drip.selection.DripDataItemViewState;

public abstract class DripSelectionBinding2 extends androidx.databinding.ViewDataBinding {

    public final ShapeableImageView colorImage;

    public final View selectedIndicator;

    /**
     * The constructor leaves this null, so code that reads it must handle a missing selection.
     */
    public DripDataItemViewState selection;

    public DripSelectionBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, View selectedIndicator, ShapeableImageView colorImage) {
        super(root, 0, bindingComponent);

        this.selectedIndicator = selectedIndicator;
        this.colorImage = colorImage;
    }

    public abstract void setSelection(
            DripDataItemViewState selection);
}
