package androidx.compose.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Pair;

/**
 * The program's string and event-parameter helpers that the shrinker left under this name (the
 * rest of the class waits in src/pending/java, b_2.2.java).
 */
public final class b_2 {

    public static String b(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String d(StringBuilder builder, String value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String e(StringBuilder builder, ArrayList list, String suffix) {
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Stores the pair's second value under key, replacing any earlier value for that key, then returns a new pair
     * of the two strings.
     */
    public static Pair<String, String> f(Pair pair, LinkedHashMap map, Object key, String first, String second) {
        map.put(key, pair.getSecond());
        return new Pair<>(first, second);
    }

    /**
     * Writes "first separator second suffix". For example, (3, 4, "x", ")") appends "3x4)".
     */
    public static void i(int first, int second, String separator, String suffix, StringBuilder builder) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }
}
