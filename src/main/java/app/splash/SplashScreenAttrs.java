/*
 * Holds fixed integer resource identifiers for the splash-screen theme attributes: light-theme
 * flag, post-splash theme, icon size, animated icon, animation duration, background and icon
 * background color.
 */
package app.splash;

public final class SplashScreenAttrs {

    public static final int isLightTheme = 2130969236;
    public static final int postSplashScreenTheme = 2130969614;
    public static final int splashScreenIconSize = 2130969787;
    public static final int windowSplashScreenAnimatedIcon = 2130970088;
    public static final int windowSplashScreenAnimationDuration = 2130970089;
    public static final int windowSplashScreenBackground = 2130970090;
    public static final int windowSplashScreenIconBackgroundColor = 2130970091;
}
