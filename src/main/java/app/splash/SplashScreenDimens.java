/*
 * Holds fixed integer resource identifiers for splash-screen dimensions: an icon size, plus icon
 * size, mask size and mask stroke, each given once for icons with a background and once without.
 */
package app.splash;

public final class SplashScreenDimens {

    public static final int splashscreen_icon_mask_size_no_background = 2131166582;
    public static final int splashscreen_icon_mask_size_with_background = 2131166583;
    public static final int splashscreen_icon_mask_stroke_no_background = 2131166584;
    public static final int splashscreen_icon_mask_stroke_with_background = 2131166585;
    public static final int splashscreen_icon_size = 2131166586;
    public static final int splashscreen_icon_size_no_background = 2131166587;
    public static final int splashscreen_icon_size_with_background = 2131166588;
}
