package app.sketch2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.imagesketchlib.AppBarLayoutVisibilityState;
import com.elvalia.imagesketchlib.SketchLoadingViewState;
import com.elvalia.imagesketchlib.SketchSaveViewState;
import com.elvalia.imagesketchlib.editview.SketchEditView;
import com.elvalia.imagesketchlib.sketchmodelayout.SketchModeLayout;
import com.elvalia.imagesketchlib.sketchview.SketchView;

/**
 * Declares the binding base for the main sketch screen. The constructor stores the view references
 * once. Three mutable state variables are set by subclasses through setEditState, setMainState and
 * setModeState.
 */
public abstract class SketchMainBinding extends androidx.databinding.ViewDataBinding {
    public final AppBarLayout appBar;
    public final RelativeLayout container;
    public final FrameLayout frame;
    public final AppCompatImageView imageView;
    /**
     * The field names do not follow their types: editState holds an AppBarLayoutVisibilityState,
     * modeState a SketchSaveViewState and mainState a SketchLoadingViewState, each set by the
     * setter of the matching name.
     */
    public AppBarLayoutVisibilityState editState;
    public final LinearLayout leftPanel;
    public final SketchEditView editView;
    public SketchSaveViewState modeState;
    public final SketchModeLayout modeLayout;
    public SketchLoadingViewState mainState;
    public final ProgressBar progressBar;
    public final LinearLayout rightPanel;
    public final SketchView sketchView;
    public final AppCompatImageView undoButton;
    public final AppCompatImageView redoButton;

    /**
     * Arguments are stored by position: appCompatImageView becomes imageView, linearLayout becomes
     * leftPanel and linearLayout2 becomes rightPanel. undoButton and redoButton are the last two
     * image views, in that order.
     */
    public SketchMainBinding(androidx.databinding.DataBindingComponent parent, View view, AppBarLayout appBarLayout, RelativeLayout relativeLayout, FrameLayout frameLayout, AppCompatImageView appCompatImageView, LinearLayout linearLayout, LinearLayout linearLayout2, ProgressBar progressBar, SketchEditView sketchEditView, SketchModeLayout sketchModeLayout, SketchView sketchView, AppCompatImageView undoButton, AppCompatImageView redoButton) {
        super(view, 0, parent);
        this.appBar = appBarLayout;
        this.container = relativeLayout;
        this.frame = frameLayout;
        this.imageView = appCompatImageView;
        this.leftPanel = linearLayout;
        this.rightPanel = linearLayout2;
        this.progressBar = progressBar;
        this.editView = sketchEditView;
        this.modeLayout = sketchModeLayout;
        this.sketchView = sketchView;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
    }

    public abstract void setEditState(AppBarLayoutVisibilityState appBarLayoutVisibilityState);

    public abstract void setMainState(SketchLoadingViewState sketchLoadingViewState);

    public abstract void setModeState(SketchSaveViewState sketchSaveViewState);
}
