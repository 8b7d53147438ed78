/*
 * Turns each pixel part or all of the way to its luminance-weighted grey, keeping alpha. The
 * strength is read from value in setUniforms and uploaded to the location found in onInit, so
 * onInit has to run first.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Grey scale by luminance; value is how far the colour goes to grey (1 is fully grey).
 */
public final class GrayScaleFilter extends BaseFilter {
    public static final String FRAGMENT_SHADER = "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float value;\n" +
            "\n" +
            "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "  lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  float luminance = dot(textureColor.rgb, W);\n" +
            "\n" +
            "  gl_FragColor = vec4(mix(textureColor.rgb, vec3(luminance), value), textureColor.a);\n" +
            "}";

    /**
     * Mix factor between the original colour and its grey: for pure red with value 0.5 the
     * luminance is 0.2125, giving roughly (0.606, 0.106, 0.106).
     */
    public float value = 1.0f;
    public int valueLocation;

    public GrayScaleFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        valueLocation = GLES20.glGetUniformLocation(program, "value");
    }

    @Override
    public void setUniforms() {
        setFloat(value, valueLocation);
    }
}
