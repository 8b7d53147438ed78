/*
 * Holds fixed integer resource identifiers for the compat splash-screen drawables and the icon
 * background.
 */
package app.splash;

public final class SplashScreenDrawables {

    public static final int compat_splash_screen = 2131231422;
    public static final int compat_splash_screen_no_icon_background = 2131231423;
    public static final int icon_background = 2131232594;
}
