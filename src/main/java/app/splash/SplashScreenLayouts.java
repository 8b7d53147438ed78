/*
 * Holds the fixed integer resource identifier of the splash-screen view layout.
 */
package app.splash;

public final class SplashScreenLayouts {

    public static final int splash_screen_view = 2131558783;
}
