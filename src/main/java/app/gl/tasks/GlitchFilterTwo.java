/*
 * Gives the image a colour fringe by reading red and blue from opposite horizontal offsets while
 * green and alpha stay in place. onInit resolves the intensity uniform, and setUniforms uploads
 * the field.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Glitch by pulling the red and blue channels apart; intensity scales the split.
 */
public final class GlitchFilterTwo extends BaseFilter {
    /**
     * Red comes from 0.02 × intensity to the right and blue from the same distance to the left.
     * With intensity 1 on a 1000-pixel-wide output, that is 20 pixels each way.
     */
    public static final String FRAGMENT_SHADER = "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float intensity;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 offset = vec2(0.02 * intensity, 0.0);\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float r = texture2D(inputImageTexture, textureCoordinate + offset).r;\n" +
            "    float b = texture2D(inputImageTexture, textureCoordinate - offset).b;\n" +
            "    gl_FragColor = vec4(r, color.g, b, color.a);\n" +
            "}";

    /**
     * Uploaded to the intensity uniform; 0 puts all three channels back together.
     */
    public float intensity = 1.0f;
    public int intensityLocation;

    public GlitchFilterTwo() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity");
    }

    @Override
    public void setUniforms() {
        setFloat(intensity, intensityLocation);
    }
}
