/*
 * A pure static int function with no state.
 */
package androidx.activity;

/**
 * The program's own hash helper under a library name (the shrinker's outlined step of a data
 * class's hashCode). Written from its callers: addHash(value, hash, 31) adds the value's hash to the
 * running hash and multiplies by the given factor.
 */
public final class HashCodeHelper {
    public static int addHash(int value, int hash, int factor) {
        // Integer.hashCode of an int is the int itself, so addHash(5, 2, 31) = (2 + 5) * 31 = 217;
        // overflow wraps.
        return (hash + Integer.hashCode(value)) * factor;
    }
}
