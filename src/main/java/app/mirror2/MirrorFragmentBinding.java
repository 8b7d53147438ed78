/*
 * Declares the binding base for the mirror fragment layout. The constructor stores the view
 * references once, and two mutable variables, the fragment view state and the mirror config view
 * state, are set by subclasses through the abstract setters.
 */
package app.mirror2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragmentViewState;
import com.elvalia.imagemirrorlib.ui.MirrorConfigViewState;
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListView;
import com.elvalia.imagemirrorlib.ui.view.MirrorView;
import com.elvalia.imagemirrorlib.util.view.NonSwipeViewPager;

public abstract class MirrorFragmentBinding extends androidx.databinding.ViewDataBinding {
    /**
     * These two are the only non-final fields, since the setters replace them after construction.
     */
    public ImageMirrorFragmentViewState viewModel;
    public MirrorConfigViewState viewState;
    public final AppCompatImageView backButton;
    public final AppCompatImageView saveButton;
    public final LinearLayout bottomContainer;
    public final MirrorListView mirrorListHorizontal;
    public final MirrorListView mirrorListVertical;
    public final View flBackButton;
    public final MirrorView mirrorView;
    public final TabLayout tabLayout;
    public final NonSwipeViewPager viewPager;

    /**
     * Arguments map to fields by position, not name: appCompatImageView becomes saveButton,
     * linearLayout becomes bottomContainer, mirrorListView the horizontal list and mirrorListView2
     * the vertical one.
     */
    public MirrorFragmentBinding(androidx.databinding.DataBindingComponent parent, View view, AppCompatImageView backButton, AppCompatImageView appCompatImageView,
                                 LinearLayout linearLayout, MirrorListView mirrorListView, MirrorListView mirrorListView2, MirrorView mirrorView,
                                 TabLayout tabLayout, NonSwipeViewPager nonSwipeViewPager) {
        super(view, 0, parent);
        this.backButton = backButton;
        this.saveButton = appCompatImageView;
        this.bottomContainer = linearLayout;
        this.mirrorListHorizontal = mirrorListView;
        this.mirrorListVertical = mirrorListView2;
        // flBackButton is not passed in but looked up by id in the root view, so it is null if
        // that view has no child with this id.
        this.flBackButton = view.findViewById(com.elvalia.imagemirrorlib.R.id.flBackButton);
        this.mirrorView = mirrorView;
        this.tabLayout = tabLayout;
        this.viewPager = nonSwipeViewPager;
    }

    public abstract void setViewState(MirrorConfigViewState mirrorConfigViewState);

    public abstract void setViewModel(ImageMirrorFragmentViewState imageMirrorFragmentViewState);
}
