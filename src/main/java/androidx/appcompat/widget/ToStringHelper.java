/*
 * A static function with no state.
 */
package androidx.appcompat.widget;

/**
 * The program's own string helper under a library name (the shrinker's outlined end of a data
 * class's toString). Written from its callers: appendEnd(value, suffix, builder) appends the value and the
 * suffix and returns the text.
 */
public final class ToStringHelper {
    public static String appendEnd(int value, String suffix, StringBuilder builder) {
        // append(int) writes decimal digits: with "Item(id=" in the builder, appendEnd(3, ")",
        // builder) returns "Item(id=3)", and the builder keeps that text too.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
