/*
 * Declares an empty interface with no methods; o_2 implements it.
 */
package androidx.constraintlayout.compose;

public interface n_2 {}
