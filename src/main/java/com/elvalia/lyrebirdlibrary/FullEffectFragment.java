package com.elvalia.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The effect page at full size: the source picture, drawn with the effect in use, above the
 * effect page (filters, adjustments, textures) that the square screen shows. The host hands its
 * clicks in by view.
 */
public class FullEffectFragment extends EffectFragment {

    private ImageView imageView;

    /** The picture to work on; a given parameter is the kept settings to start from. */
    public void setSourceBitmap(Bitmap bitmap, Parameter parameter) {
        setBitmap(bitmap);
        if (parameter != null) {
            parameterGlobal = parameter;
            revert();
        } else {
            execQueue();
        }
    }

    public void myClickHandler(View view) {
        myClickHandler(view.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(super.onCreateView(inflater, layout, savedInstanceState));
        setBitmapReadyListener(new BitmapReadyListener() {
            @Override
            public void onOverlayReady(Bitmap btm) {
                imageView.setImageBitmap(btm);
            }

            @Override
            public void onBlurReady(Bitmap btm) {
            }
        });
        execQueue();
        return layout;
    }
}
