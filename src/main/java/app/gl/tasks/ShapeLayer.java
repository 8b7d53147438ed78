/*
 * Masks the picture to a disc around the texture centre with a soft edge 0.01 wide, by scaling
 * each colour, including alpha, by an inside factor. progress is uploaded on each draw.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Keeps a circle of the picture around its centre; progress is the circle's radius (0.5 touches
 * the edges), outside it goes transparent.
 */
public final class ShapeLayer extends BaseFilter {
    /**
     * Distance is measured in texture units, so the disc is an ellipse in pixels on a non-square
     * output. Multiplying all four channels leaves transparent black outside the disc.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float progress;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp float inside = 1.0 - smoothstep(progress - 0.01, progress, distance(textureCoordinate, vec2(0.5)));\n" +
            "    gl_FragColor = color * inside;\n" +
            "}";

    /**
     * At 0.5 the disc reaches the midpoints of the sides, while the corners, 0.707 away, fall
     * outside.
     */
    public float progress = 0.5f;
    public int progressLocation;

    public ShapeLayer() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
    }

    @Override
    public void setUniforms() {
        setFloat(progress, progressLocation);
    }
}
