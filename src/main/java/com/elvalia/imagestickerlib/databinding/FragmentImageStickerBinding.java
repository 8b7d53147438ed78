/*
 * Holds direct references to the sticker screen's views, looked up once by id when the binding is
 * built, so callers reach them as fields. It has no variables or expressions, so nothing is ever
 * pending and no rebinding takes place.
 */
package com.elvalia.imagestickerlib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagestickerlib.ImageDisplayView;
import com.elvalia.imagestickerlib.R;
import com.elvalia.sticker.StickerFrameLayout;

/**
 * Binding of fragment_image_sticker: the photo view, the sticker layout over it, the keyboard and
 * market containers and the cancel, add and apply buttons. It binds no variables.
 */
public class FragmentImageStickerBinding extends ViewDataBinding {

    public final ImageDisplayView stickerImageView;
    public final StickerFrameLayout stickerViewContainer;
    public final FrameLayout stickerKeyboardContainer;
    public final FrameLayout containerStickerMarket;
    public final Button cancelButton;
    public final Button addButton;
    public final Button applyButton;

    public FragmentImageStickerBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the data binding base class that there are no observable fields to track.
        super(root, 0, bindingComponent);
        stickerImageView = root.findViewById(R.id.stickerImageView);
        stickerViewContainer = root.findViewById(R.id.sticker_view_container);
        stickerKeyboardContainer = root.findViewById(R.id.stickerKeyboardContainer);
        containerStickerMarket = root.findViewById(R.id.containerStickerMarket);
        cancelButton = root.findViewById(R.id.cancelButton);
        addButton = root.findViewById(R.id.addButton);
        applyButton = root.findViewById(R.id.applyButton);
        root.setTag(null);
        // Clearing the root's tag and then tagging it with this binding lets the binding be found
        // again from the root view.
        setRootTag(root);
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
