/*
 * Declares the fields and model setters shared by duotone screen bindings: seven views handed in
 * by a subclass constructor, and two model fields that the subclass reads when it rebinds.
 */
package app.duotone.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.duotonelib.ui.DuoToneSaveViewState;
import com.elvalia.duotonelib.ui.LayoutResources;
import com.elvalia.duotonelib.ui.selection.ItemSelectionView;
import com.elvalia.duotonelib.ui.view.DuoToneView;

public abstract class DuoToneBindingBase extends ViewDataBinding {

    public final LinearLayout actionsLayout;
    public final DuoToneView duoToneView;
    public final LinearLayout contentLayout;
    public final AppCompatImageView imageViewBack;
    public final AppCompatImageView imageViewEdit;
    public final ItemSelectionView itemSelectionView;
    public final LinearLayout applyLayout;

    /**
     * Written by setItemModel in the subclass shown, with a DuoToneSaveViewState whose save
     * progress drives the layouts' visibility.
     */
    public DuoToneSaveViewState mSelectionModel;

    /**
     * Written by setSelection; its maskResult decides whether the mask counts as ready.
     */
    public LayoutResources mOptionsModel;

    public DuoToneBindingBase(DataBindingComponent _bindingComponent, View _root
            , DuoToneView duoToneView, AppCompatImageView imageViewBack, AppCompatImageView imageViewEdit, ItemSelectionView itemSelectionView, LinearLayout applyLayout, LinearLayout actionsLayout, LinearLayout contentLayout) {
        super(_root, 0, _bindingComponent);
        this.duoToneView = duoToneView;
        this.imageViewBack = imageViewBack;
        this.imageViewEdit = imageViewEdit;
        this.itemSelectionView = itemSelectionView;
        this.applyLayout = applyLayout;
        this.actionsLayout = actionsLayout;
        this.contentLayout = contentLayout;
    }

    /**
     * The implementation shown stores the model, sets a dirty bit and requests a rebind rather
     * than updating views directly.
     */
    public abstract void setSelection(LayoutResources item);
    public abstract void setItemModel(DuoToneSaveViewState item);
}
