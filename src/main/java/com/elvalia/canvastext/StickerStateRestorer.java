package com.elvalia.canvastext;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;

import com.elvalia.sticker.StickerData;
import com.elvalia.sticker.StickerFrameLayout;
import com.elvalia.sticker.StickerView;

/**
 * Puts the stickers and texts saved with a fragment's state (the data array under "base_data_array")
 * back on their layout, each with its saved placement; the layout is found by its id when none is given.
 * An item whose picture can't be read again is left out.
 */
public class StickerStateRestorer {

    private static final String KEY_BASE_DATA = "base_data_array";

    public void restore(Activity activity, Bundle bundle, StickerFrameLayout stickerFrameLayout, int containerId) {
        StickerFrameLayout layout = stickerFrameLayout;
        if (layout == null && activity != null) {
            layout = activity.findViewById(containerId);
        }
        Parcelable[] datas = bundle.getParcelableArray(KEY_BASE_DATA);
        if (layout == null || datas == null || layout.getChildCount() > 0) {
            return;
        }
        for (Parcelable parcelable : datas) {
            if (parcelable instanceof StickerData) {
                StickerData data = (StickerData) parcelable;
                Bitmap bitmap = data.filePath != null
                        ? BitmapFactory.decodeFile(data.filePath)
                        : data.drawableRes != 0 ? BitmapFactory.decodeResource(layout.getResources(), data.drawableRes) : null;
                if (bitmap != null) {
                    layout.addView(new StickerView(layout.getContext(), bitmap, null, null, data));
                }
            } else if (parcelable instanceof TextData) {
                layout.addView(new CanvasTextView(layout.getContext(), (TextData) parcelable));
            }
        }
    }
}
