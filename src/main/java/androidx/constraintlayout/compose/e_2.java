/*
 * Declares an empty final class with no members or behavior.
 */
package androidx.constraintlayout.compose;

public final class e_2 {}
