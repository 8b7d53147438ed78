package androidx.compose.runtime;

/**
 * String helper the bindings' mappers use for their error messages.
 */
public final class j_2 {

    private j_2() {
    }

    /** The message followed by the value, as in {@code "... Received: " + tag}. */
    public static String f(Object value, String message) {
        return message + value;
    }
}
