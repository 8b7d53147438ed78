/*
 * Splash activity whose only override reports DripArtActivity as its main activity class.
 */
package com.elvalia.collage_frame;

import com.elvalia.splashactivity.PhotoLibSplashActivity;

public final class MainActivity extends PhotoLibSplashActivity {

    @Override
    public Class getMainActivityClass() {
        return DripArtActivity.class;
    }
}
