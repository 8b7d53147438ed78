/*
 * Shares one zero-length StackTraceElement array, so callers need not allocate a fresh empty array
 * each time.
 */
package app.stacktrace;

public final class EmptyStackTrace {
  public static final StackTraceElement[] internal = new StackTraceElement[0];
}
