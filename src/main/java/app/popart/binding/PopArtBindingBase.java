/*
 * Declares the pop-art screen's binding: final references to its filter selection view, back and
 * edit images, the apply, actions and footer layouts, the CysaTixView and the seekbar, plus two
 * bound values. PopArtBindingImpl fills the references from its bindings array. On each rebind it
 * derives the visibility of the actions and footer layouts from selectedFilter and viewState.
 */
package app.popart.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.popartlib.ui.PopArtViewState;
import com.elvalia.popartlib.ui.PopArtSaveViewState;
import com.elvalia.popartlib.ui.selection.FilterSelectionView;
import com.elvalia.popartlib.ui.view.CysaTixView;

/**
 * Base for the pop-art screen binding; the view fields are fixed at construction, while the filter
 * and view state are set afterwards through the abstract setters.
 */
public abstract class PopArtBindingBase extends ViewDataBinding {
    public final FilterSelectionView filterSelectionView;
    public final AppCompatImageView imageViewBack;
    public final AppCompatImageView imageViewEdit;
    public final LinearLayout layoutApply;
    public final LinearLayout layoutActions;
    public final LinearLayout layoutFooter;
    public final CysaTixView cysaTixView;
    public final AppCompatSeekBar seekbar;
    /**
     * Public and writable, but assigning it directly sets no dirty bit and requests no rebind; go
     * through setFilter so the layouts are recomputed.
     */
    public PopArtViewState selectedFilter;
    public PopArtSaveViewState viewState;

    /**
     * Passes 0 to ViewDataBinding as the local field count, so no observable fields are tracked.
     */
    public PopArtBindingBase(DataBindingComponent bindingComponent, View view, FilterSelectionView filterSelectionView, AppCompatImageView imageViewBack, AppCompatImageView imageViewEdit, LinearLayout layoutApply, LinearLayout layoutActions, LinearLayout layoutFooter, CysaTixView cysaTixView, AppCompatSeekBar seekbar) {
        super(view, 0, bindingComponent);
        this.filterSelectionView = filterSelectionView;
        this.imageViewBack = imageViewBack;
        this.imageViewEdit = imageViewEdit;
        this.layoutApply = layoutApply;
        this.layoutActions = layoutActions;
        this.layoutFooter = layoutFooter;
        this.cysaTixView = cysaTixView;
        this.seekbar = seekbar;
    }

    /**
     * Implementations store the filter and schedule a rebind.
     */
    public abstract void setFilter(PopArtViewState filterDataModel);

    /**
     * In PopArtBindingImpl this stores the state, marks bit 1 and requests a rebind; a loading
     * resultResource keeps the actions and footer shown.
     */
    public abstract void setViewState(PopArtSaveViewState popArtSaveViewState);
}
