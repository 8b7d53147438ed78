/*
 * Supplies an l1_2 value through its single method a().
 */
package androidx.compose.animation.core;

public interface w_2<T> {
    l1_2 a();
}
