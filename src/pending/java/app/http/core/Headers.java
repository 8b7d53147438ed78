/*
 * Type for header collections built on StringValues, exposing a Companion singleton as DEFAULT.
 */
package app.http.core;

import values.StringValues;

public interface Headers extends StringValues {
    public static final Companion DEFAULT = Companion.DEFAULT;

    public static final class Companion {
        public static final Companion DEFAULT = new Companion();
    }
}
