/*
 * Holds one set of effect settings and turns the colour settings into a single ColorMatrix;
 * EffectFragment keeps two of these and copies between them with the copy constructor.
 */
package com.elvalia.lyrebirdlibrary;

import android.graphics.ColorMatrix;

/**
 * The effect settings of the effect screen: the colour filter (0 is none), the adjustments
 * (brightness, contrast and saturation, each -100..100 with 0 unchanged) and the texture (0 is
 * none). Frames and overlays are not offered by this screen; their indexes stay -1.
 */
public class Parameter {

    public int filterIndex = 0;
    public int brightness = 0;
    public int contrast = 0;
    public int saturation = 0;
    public int textureIndex = 0;
    public int frameIndex = -1;
    public int overlayIndex = -1;

    public Parameter() {
    }

    public Parameter(Parameter other) {
        filterIndex = other.filterIndex;
        brightness = other.brightness;
        contrast = other.contrast;
        saturation = other.saturation;
        textureIndex = other.textureIndex;
        frameIndex = other.frameIndex;
        overlayIndex = other.overlayIndex;
    }

    /** True when the colours are left as they are. */
    public boolean isIdentity() {
        // Texture, frame and overlay are ignored, since they do not enter the colour matrix.
        return filterIndex == 0 && brightness == 0 && contrast == 0 && saturation == 0;
    }

    /** The filter, then saturation, contrast (around the middle grey) and brightness. */
    public ColorMatrix colorMatrix() {
        // filterIndex must be a row of EffectFragment.FILTERS, 0 to 5, or the array lookup throws.
        ColorMatrix matrix = new ColorMatrix(EffectFragment.FILTERS[filterIndex]);
        ColorMatrix saturate = new ColorMatrix();
        // Saturation -100 gives factor 0, which is grey; 100 gives 2.
        saturate.setSaturation(1f + saturation / 100f);
        matrix.postConcat(saturate);
        float scale = 1f + contrast / 100f;
        // Example: contrast 50 and brightness 10 give scale 1.5 and shift -64 + 12.8 = -51.2, so
        // grey 128 maps to 140.8 and is moved only by the brightness.
        float shift = 128f * (1f - scale) + brightness * 1.28f;
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0}));
        return matrix;
    }
}
