package com.elvalia.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import res.core.library.Layouts;

/**
 * The effect screen at full size: it shows the source bitmap it is given, and tells the caller once
 * the bitmap is on screen.
 */
public class FullEffectFragment extends Fragment {

    private Bitmap sourceBitmap;
    private Runnable onShown;
    private ImageView imageView;

    /** Shows the bitmap (once the view exists); onShown, when given, runs after it is shown. */
    public void setSourceBitmap(Bitmap bitmap, Runnable onShown) {
        this.sourceBitmap = bitmap;
        this.onShown = onShown;
        showSource();
    }

    /**
     * The screen's buttons hand their clicks here through the activity; this layout has none, so a
     * click changes nothing.
     */
    public void myClickHandler(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.fragment_full_effect, container, false);
        imageView = view.findViewById(res.core.library.Ids.full_effect_image);
        showSource();
        return view;
    }

    private void showSource() {
        if (imageView == null || sourceBitmap == null) {
            return;
        }
        imageView.setImageBitmap(sourceBitmap);
        if (onShown != null) {
            onShown.run();
        }
    }
}
