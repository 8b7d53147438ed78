/*
 * Mutable holder of float edges, an int width and height, and a color space, with no checks
 * between them.
 */
package app.common;

import androidx.compose.ui.graphics.colorspace.y_2;

public final class ColorSpaceRect {
    public float bottom;
    public y_2 colorSpace;
    public float left;
    public float right;
    public float top;

    public int width;
    public int height;
}
