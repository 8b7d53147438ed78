/*
 * Shows the colour-item icon in the background list. A tap on it makes PatternHelper show and
 * raise the colour panel, whose swatches and gradients report the picked value.
 */
package com.toolkit.backgrounds.items;

import android.widget.ImageView;

import com.toolkit.pattern.PatternItem;
import com.toolkit.square.R;

/**
 * The colour entry of the background list: a tap opens the colour panel, whose picked colour goes
 * to the listener.
 */
public class ColorItem extends PatternItem {

    public final PatternThumbItem.ItemListener listener;

    public ColorItem(PatternThumbItem.ItemListener listener, int backgroundColor, int selectedColor) {
        super(backgroundColor, selectedColor);
        this.listener = listener;
    }

    @Override
    public void bindIcon(ImageView imageView) {
        imageView.setImageResource(R.drawable.square_color_item);
    }
}
