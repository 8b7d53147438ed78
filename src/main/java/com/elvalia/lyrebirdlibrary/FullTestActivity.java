/*
 * Full-screen activity that decodes a bundled texture and shows it through a FullEffectFragment
 * placed in the layout's container. Clicks from the layout are forwarded to that fragment.
 * showEffect looks the fragment up by the tag "FULL_FRAGMENT" before creating one, so a fragment
 * restored by the fragment manager is reused rather than duplicated.
 */
package com.elvalia.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import res.core.library.Drawables;
import res.core.library.Ids;
import res.core.library.Layouts;

public class FullTestActivity extends FragmentActivity {
    public FullEffectFragment effectFragment;

    public void showEffect(boolean invalidate, Bitmap bmp) {
        // Once a fragment is held, later calls return here and the bitmap is not replaced.
        if (effectFragment != null) {
            return;
        }
        effectFragment = (FullEffectFragment) getSupportFragmentManager().findFragmentByTag("FULL_FRAGMENT");
        if (effectFragment == null) {
            effectFragment = new FullEffectFragment();
            // The intent's extras become the fragment's arguments.
            effectFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(Ids.fragment_container,
                           effectFragment, "FULL_FRAGMENT").commit();
            effectFragment.setSourceBitmap(bmp, null);
        }
        else {
            effectFragment.setSourceBitmap(bmp, null);
        }
        getSupportFragmentManager().beginTransaction().show(effectFragment).commit();
    }

    public void myClickHandler(View view) {
        // Relies on effectFragment having been set by showEffect during onCreate.
        effectFragment.myClickHandler(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No title bar, fullscreen window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, or Android throws an exception.
        super.onCreate(savedInstanceState);
        setContentView(Layouts.full_test_layout);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), Drawables.texture_09);
        showEffect(true, bitmap);
    }
}
