/*
 * Declares the binding base for a sketch adjust row. The constructor fixes two icons, two panels,
 * a progress bar, a label and a divider, and one SketchBackgroundItemViewState variable is set by
 * subclasses through bindAdjustState.
 */
package app.sketch2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.sketch.SketchBackgroundItemViewState;

public abstract class SketchAdjustBinding extends androidx.databinding.ViewDataBinding {
    /**
     * This is the only mutable field; it is replaced on each bind while the view references stay
     * fixed.
     */
    public SketchBackgroundItemViewState adjustState;

    public final View divider;

    public final AppCompatImageView iconStart;

    public final AppCompatImageView iconEnd;

    public final FrameLayout panelStart;

    public final FrameLayout panelEnd;

    public final ProgressBar progress;

    public final TextView label;

    public abstract void bindAdjustState(SketchBackgroundItemViewState sketchBackgroundItem);

    /**
     * Arguments map by position: the first image view becomes iconStart and the second iconEnd;
     * the first FrameLayout becomes panelStart and the second panelEnd; the last View becomes
     * divider.
     */
    public SketchAdjustBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, AppCompatImageView appCompatImageView, AppCompatImageView secondImageView, FrameLayout frameLayout, FrameLayout secondFrameLayout, ProgressBar progressBar, TextView label, View dividerView) {
        super(view, 0, dataBindingComponent);
        this.iconStart = appCompatImageView;
        this.iconEnd = secondImageView;
        this.panelStart = frameLayout;
        this.panelEnd = secondFrameLayout;
        this.progress = progressBar;
        this.label = label;
        this.divider = dividerView;
    }
}
