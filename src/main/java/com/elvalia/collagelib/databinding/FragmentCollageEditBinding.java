package com.elvalia.collagelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.elvalia.collagelib.R;

/**
 * Views of fragment_collage that the collage screen uses so far: the container of the collage
 * view, the layer of stickers and texts that the saved collage takes, the swap marker, the frame
 * panel, the size bar, the save button and the loading layer shown while the collage is saved.
 */
public final class FragmentCollageEditBinding {

    private final FrameLayout rootView;
    public final FrameLayout collageViewContainer;
    public final FrameLayout stickerViewContainer;
    public final View swapView;
    public final LinearLayout panelView;
    public final SeekBar seekBar;
    public final View layoutSave;
    public final View loadingView;

    private FragmentCollageEditBinding(FrameLayout rootView) {
        this.rootView = rootView;
        collageViewContainer = rootView.findViewById(R.id.collageViewContainer);
        stickerViewContainer = rootView.findViewById(R.id.stickerViewContainer);
        swapView = rootView.findViewById(R.id.swapView);
        panelView = rootView.findViewById(R.id.panelView);
        seekBar = rootView.findViewById(R.id.seekBar);
        layoutSave = rootView.findViewById(R.id.layoutSave);
        loadingView = rootView.findViewById(R.id.loadingView);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentCollageEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_collage, parent, attachToParent);
        return new FragmentCollageEditBinding((FrameLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
    }
}
