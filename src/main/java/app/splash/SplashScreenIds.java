/*
 * Re-exposes the app's generated R id for the splash-screen icon view.
 */
package app.splash;

import com.elvalia.collage_frame.R;

public final class SplashScreenIds {

    public static final int splashscreen_icon_view = R.id.splashscreen_icon_view;
}
