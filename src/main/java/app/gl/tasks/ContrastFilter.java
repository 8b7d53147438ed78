/*
 * Stretches or flattens the colour channels around 0.5 by a single factor, leaving alpha alone.
 * onInit resolves the contrast uniform, and setUniforms uploads the field.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Contrast around mid grey (1 leaves the image unchanged).
 */
public final class ContrastFilter extends BaseFilter {
    /**
     * Example with contrast 2: 0.7 becomes (0.2 × 2) + 0.5 = 0.9. A contrast of 0 turns every
     * pixel flat grey, and negative values invert around 0.5.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform lowp float contrast;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     \n" +
            "     gl_FragColor = vec4(((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), textureColor.w);\n" +
            " }";

    /**
     * Pushed to the contrast uniform by setUniforms; the default of 1 keeps each channel as it is.
     */
    public float contrast = 1.0f;
    public int contrastLocation;

    public ContrastFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        contrastLocation = GLES20.glGetUniformLocation(program, "contrast");
    }

    @Override
    public void setUniforms() {
        setFloat(contrast, contrastLocation);
    }
}
