/*
 * Shared names for getFirst and getLast, created once at class load.
 */
package builtins.fallback;

import names.SimpleName;

public final class PropertyNames {
    public static final SimpleName getFirstName = SimpleName.of("getFirst");
    public static final SimpleName getLastName = SimpleName.of("getLast");
}
