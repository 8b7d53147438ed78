/*
 * Declares the binding base for a mirror settings layout. It keeps two image views and a
 * RelativeLayout from construction, and one MirrorItemViewState variable that subclasses set
 * through setMirrorState.
 */
package app.mirror2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import mirrorlist.MirrorItemViewState;

public abstract class MirrorSettingsBinding extends androidx.databinding.ViewDataBinding {
    public MirrorItemViewState mirrorState;

    public final AppCompatImageView backButton;

    public final AppCompatImageView imageButton;

    public final RelativeLayout container;

    public abstract void setMirrorState(MirrorItemViewState mirrorItemViewState);

    /**
     * Arguments map by position: the first image view becomes backButton, the second becomes
     * imageButton, and the RelativeLayout becomes container.
     */
    public MirrorSettingsBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, AppCompatImageView appCompatImageView, AppCompatImageView secondImageView, RelativeLayout relativeLayout) {
        super(view, 0, dataBindingComponent);
        this.backButton = appCompatImageView;
        this.imageButton = secondImageView;
        this.container = relativeLayout;
    }
}
