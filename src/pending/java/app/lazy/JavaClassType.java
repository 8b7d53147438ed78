/*
 * Shares one ClassName value for java.lang.Class, so callers reuse a single instance.
 */
package app.lazy;

import names.ClassName;

public final class JavaClassType {
  public static final ClassName Class = new ClassName("java.lang.Class");
}
