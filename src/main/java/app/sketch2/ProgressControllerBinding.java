/*
 * Declares the binding base for a progress-controller layout. The constructor stores eight view
 * references once, and one mutable SketchEditViewState variable is set by subclasses through
 * bindEditViewState.
 */
package app.sketch2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagesketchlib.editview.SketchEditViewState;
import com.elvalia.imagesketchlib.progresscontroller.ProgressControllerLayout;

public abstract class ProgressControllerBinding extends androidx.databinding.ViewDataBinding {
    public final AppCompatImageView closeButton;
    public final LinearLayout controlsPanel;
    public final RecyclerView optionsList;
    /**
     * This is the only non-final field; it holds the bound state, not a view.
     */
    public SketchEditViewState editViewState;
    public final ProgressControllerLayout progressController;
    public final FrameLayout progressFrame;
    public final AppCompatImageView redoButton;
    public final FrameLayout root;
    public final AppCompatImageView undoButton;

    /**
     * Arguments are stored by position. The first FrameLayout is root, followed by the undo, redo
     * and close image views in that order, then the LinearLayout as controlsPanel, the second
     * FrameLayout as progressFrame, the controller layout and the options list.
     */
    public ProgressControllerBinding(androidx.databinding.DataBindingComponent parent, View view, FrameLayout frameLayout, AppCompatImageView undoImageView, AppCompatImageView redoImageView, AppCompatImageView closeImageView, LinearLayout linearLayout, FrameLayout progressFrameLayout, ProgressControllerLayout progressControllerLayout, RecyclerView recyclerView) {
        super(view, 0, parent);
        this.root = frameLayout;
        this.undoButton = undoImageView;
        this.redoButton = redoImageView;
        this.closeButton = closeImageView;
        this.controlsPanel = linearLayout;
        this.progressFrame = progressFrameLayout;
        this.progressController = progressControllerLayout;
        this.optionsList = recyclerView;
    }

    public abstract void bindEditViewState(SketchEditViewState sketchEditViewState);
}
