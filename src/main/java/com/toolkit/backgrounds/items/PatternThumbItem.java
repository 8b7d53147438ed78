/*
 * Wraps one drawable id for the background list. PatternHelper calls select on a tap, which passes
 * the id to the listener, and PatternAdapter calls bindIcon to fill the row's image.
 */
package com.toolkit.backgrounds.items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.toolkit.pattern.PatternItem;

/**
 * A built-in pattern (a drawable resource) of the background list; a tap hands its resource id
 * to the listener. A tiled item shows its thumbnail repeated over the row, as the pattern fills
 * the frame; selectable rows are shown in the selected colour while picked.
 */
public class PatternThumbItem extends PatternItem {

    public final int resId;
    public final ItemListener listener;
    public final boolean tiled;
    /**
     * When false, PatternAdapter never gives this row the selected colour, even while it is the
     * picked one.
     */
    public final boolean selectable;

    public PatternThumbItem(int resId, ItemListener listener, int backgroundColor, int selectedColor,
                            boolean tiled, boolean selectable) {
        super(backgroundColor, selectedColor);
        this.resId = resId;
        this.listener = listener;
        this.tiled = tiled;
        this.selectable = selectable;
    }

    public void select() {
        listener.onSelected(resId);
    }

    @Override
    public void bindIcon(ImageView imageView) {
        // Decoded only to build a repeating drawable; a resource that isn't a bitmap decodes to
        // null and is shown through setImageResource instead.
        Bitmap tile = BitmapFactory.decodeResource(imageView.getResources(), resId);
        if (tiled && tile != null) {
            BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), tile);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageResource(resId);
        }
    }

    /** Gets the value an item picks: a resource id, or a colour for the colour item. */
    public interface ItemListener {
        /**
         * select passes the resource id in the parameter named position.
         */
        void onSelected(int position);
    }
}
