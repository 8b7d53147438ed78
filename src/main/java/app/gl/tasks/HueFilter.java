/*
 * Rotates every pixel's hue while keeping its brightness. The shader converts to YIQ, turns the
 * I/Q vector by the uniform angle and converts back. The angle is kept in degrees in hueDegrees
 * and converted to radians each time setUniforms runs, using the location that onInit looked up.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Hue rotation; the uniform behind hueLocation takes radians.
 */
public final class HueFilter extends BaseFilter {
    /**
     * The conversion vectors carry 0 in their fourth slot, so dotting the full rgba colour ignores
     * alpha. Alpha is written back untouched, since only r, g and b are reassigned.
     */
    public static final String FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform mediump float hueAdjust;\n" +
            "const highp vec4 kRGBToYPrime = vec4 (0.299, 0.587, 0.114, 0.0);\n" +
            "const highp vec4 kRGBToI = vec4 (0.595716, -0.274453, -0.321263, 0.0);\n" +
            "const highp vec4 kRGBToQ = vec4 (0.211456, -0.522591, 0.31135, 0.0);\n" +
            "\n" +
            "const highp vec4 kYIQToR = vec4 (1.0, 0.9563, 0.6210, 0.0);\n" +
            "const highp vec4 kYIQToG = vec4 (1.0, -0.2721, -0.6474, 0.0);\n" +
            "const highp vec4 kYIQToB = vec4 (1.0, -1.1070, 1.7046, 0.0);\n" +
            "\n" +
            "void main ()\n" +
            "{\n" +
            "    // Sample the input pixel\n" +
            "    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "\n" +
            "    // Convert to YIQ\n" +
            "    highp float YPrime = dot (color, kRGBToYPrime);\n" +
            "    highp float I = dot (color, kRGBToI);\n" +
            "    highp float Q = dot (color, kRGBToQ);\n" +
            "\n" +
            "    // Calculate the hue and chroma\n" +
            "    highp float hue = atan (Q, I);\n" +
            "    highp float chroma = sqrt (I * I + Q * Q);\n" +
            "\n" +
            "    // Make the user's adjustments\n" +
            "    hue += (-hueAdjust); //why negative rotation?\n" +
            "\n" +
            "    // Convert back to YIQ\n" +
            "    Q = chroma * sin (hue);\n" +
            "    I = chroma * cos (hue);\n" +
            "\n" +
            "    // Convert back to RGB\n" +
            "    highp vec4 yIQ = vec4 (YPrime, I, Q, 0.0);\n" +
            "    color.r = dot (yIQ, kYIQToR);\n" +
            "    color.g = dot (yIQ, kYIQToG);\n" +
            "    color.b = dot (yIQ, kYIQToB);\n" +
            "\n" +
            "    // Save the result\n" +
            "    gl_FragColor = color;\n" +
            "}";

    /**
     * Rotation in degrees. Any float is accepted, since setUniforms reduces it modulo 360 before
     * converting.
     */
    public float hueDegrees = 90.0f;
    public int hueLocation;

    public HueFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        hueLocation = GLES20.glGetUniformLocation(program, "hueAdjust");
    }

    @Override
    public void setUniforms() {
        // Java's % keeps the sign of the dividend: 450 becomes 90 and then about 1.571 radians,
        // while -90 stays -90 and becomes about -1.571. The shader subtracts this angle from the
        // hue rather than adding it.
        setFloat(hueDegrees % 360.0f * (float) Math.PI / 180.0f, hueLocation);
    }
}
