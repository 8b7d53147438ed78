/*
 * Exposes a shared instance through INSTANCE, created when the class initializes.
 */
package app.textstyle;

public final class Singleton {
    public static final Singleton INSTANCE = new Singleton();
}
