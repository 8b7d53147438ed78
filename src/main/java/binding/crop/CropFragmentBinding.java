/*
 * Declares the data-binding class for the crop screen. It holds final references to the container,
 * the two progress bars, the title and subtitle texts, the crop view, the rotate, flip, reset and
 * ratio controls, the toolbar and the aspect-ratio list. It also holds two state variables. The
 * constructor passes the root view and binding component to ViewDataBinding, then stores each
 * view. Subclasses supply setEditState and setSourceState.
 */
package binding.crop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView;
import com.elvalia.croppylib.cropview.CropView;

import cropstate.CropViewState;
import cropstate.CroppedBitmapSaveViewState;

public abstract class CropFragmentBinding extends ViewDataBinding {
    public final FrameLayout bottomContainer;
    public final AspectRatioRecyclerView aspectRatioList;
    public final ProgressBar loadingBar;
    public final LinearLayout toolbar;
    public final AppCompatImageView ratioIcon;
    public final AppCompatImageView ratioButton;
    public final AppCompatImageView resetButton;
    public final AppCompatImageView flipButton;
    public final AppCompatImageView rotateButton;
    public final CropView cropView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;
    public final ProgressBar progressBar;
    public final FrameLayout container;
    /**
     * These two fields are not set by the constructor, so they stay null until something assigns
     * them, such as an implementation of the abstract setters below.
     */
    public CroppedBitmapSaveViewState editState;
    public CropViewState sourceState;

    /**
     * Abstract, so the concrete subclass decides how a new edit state is stored; the base class
     * only declares the hook.
     */
    public abstract void setEditState(CroppedBitmapSaveViewState croppedBitmapSaveViewState);

    public abstract void setSourceState(CropViewState cropViewState);

    /**
     * The parameters come in a different order from the field declarations. Several of them share
     * a type (two FrameLayouts, two ProgressBars, five image views), so a swapped argument would
     * still compile but wire the wrong view.
     */
    public CropFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, FrameLayout container, ProgressBar progressBar, AppCompatTextView titleView, AppCompatTextView subtitleView, CropView cropView, AppCompatImageView rotateButton, AppCompatImageView flipButton, AppCompatImageView resetButton, AppCompatImageView ratioButton, AppCompatImageView ratioIcon, LinearLayout toolbar, ProgressBar loadingBar, AspectRatioRecyclerView aspectRatioList, FrameLayout bottomContainer) {
        // The 0 is the count of observable local fields the base class tracks, so no field is
        // registered for change tracking.
        super(
                view,
                0,
                bindingComponent
        );
        this.container = container;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.cropView = cropView;
        this.rotateButton = rotateButton;
        this.flipButton = flipButton;
        this.resetButton = resetButton;
        this.ratioButton = ratioButton;
        this.ratioIcon = ratioIcon;
        this.toolbar = toolbar;
        this.loadingBar = loadingBar;
        this.aspectRatioList = aspectRatioList;
        this.bottomContainer = bottomContainer;
    }
}
