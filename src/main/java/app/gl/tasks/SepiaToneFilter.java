/*
 * Multiplies each colour, as a row vector, by a fixed 4x4 matrix and mixes the result with the
 * original by progress. setUniforms sends both the strength and the matrix on every call, to
 * locations found in onInit.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Sepia tone through a colour matrix; progress is the strength, mixed with the original colour.
 */
public final class SepiaToneFilter extends BaseFilter {
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "uniform lowp mat4 colorMatrix;\n" +
            "uniform lowp float intensity;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec4 outputColor = textureColor * colorMatrix;\n" +
            "    \n" +
            "    gl_FragColor = (intensity * outputColor) + ((1.0 - intensity) * textureColor);\n" +
            "}";

    /**
     * Its last row and last column are zero except for the 1 in the corner, so alpha passes
     * through unchanged whichever way the array is read as a matrix.
     */
    public static final float[] SEPIA_MATRIX = new float[]{
            0.3588f, 0.7044f, 0.1368f, 0.0f,
            0.2990f, 0.5870f, 0.1140f, 0.0f,
            0.2392f, 0.4696f, 0.0912f, 0.0f,
            0f, 0f, 0f, 1.0f};

    /**
     * 1 gives the matrix colour and 0 the original; 0.5 averages the two.
     */
    public float progress = 1.0f;
    public int progressLocation;
    public int colorMatrixLocation;

    public SepiaToneFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "intensity");
        colorMatrixLocation = GLES20.glGetUniformLocation(program, "colorMatrix");
    }

    @Override
    public void setUniforms() {
        setFloat(progress, progressLocation);
        setUniformMatrix4f(colorMatrixLocation, SEPIA_MATRIX);
    }
}
