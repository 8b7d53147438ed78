/*
 * Maps one float to another float; implementations define the mapping.
 */
package androidx.compose.animation.core;

public interface y_2 {
    float b(float x);
}
