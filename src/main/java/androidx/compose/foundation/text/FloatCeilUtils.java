/*
 * Rounds a float up to the next whole number as an int, so 2.1f gives 3 and -2.7f gives -2.
 */
package androidx.compose.foundation.text;

public final class FloatCeilUtils {
    public static final int ceilToInt(float f) {
        return Math.round((float) Math.ceil(f));
    }
}
