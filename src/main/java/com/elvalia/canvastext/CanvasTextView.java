package com.elvalia.canvastext;

import android.content.Context;

/**
 * A text item laid over a photo inside a sticker layout. Only its placement data is written so
 * far: the layout's savers read it with the stickers' data.
 */
public class CanvasTextView extends DecorateView {

    public final BaseData baseData;

    public CanvasTextView(Context context, BaseData baseData) {
        super(context);
        this.baseData = baseData;
    }

    public BaseData getBaseData() {
        return baseData;
    }

    @Override
    public BaseData getData() {
        return baseData;
    }
}
