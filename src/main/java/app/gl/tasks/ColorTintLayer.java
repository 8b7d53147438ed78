/*
 * Scales the red, green and blue channels by a power of two set from the tint field, leaving alpha
 * as it is. onInit resolves the exposure uniform, and setUniforms uploads tint to it.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Exposure in stops; the value behind tintLocation is the exposure (0 leaves the image unchanged).
 */
public final class ColorTintLayer extends BaseFilter {
    /**
     * pow(2.0, exposure) means 1 doubles every channel, -1 halves it, and 0 gives a factor of 1.
     * There is no clamp in the shader.
     */
    public static final String FRAGMENT_SHADER = " varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform highp float exposure;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     \n" +
            "     gl_FragColor = vec4(textureColor.rgb * pow(2.0, exposure), textureColor.w);\n" +
            " } ";

    /**
     * Uploaded as the exposure on each setUniforms call; the default of 0 leaves colours
     * unchanged.
     */
    public float tint = 0.0f;
    public int tintLocation;

    public ColorTintLayer() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        tintLocation = GLES20.glGetUniformLocation(program, "exposure");
    }

    @Override
    public void setUniforms() {
        setFloat(tint, tintLocation);
    }
}
