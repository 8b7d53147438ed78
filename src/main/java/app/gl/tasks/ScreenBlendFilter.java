/*
 * Screen-blends the second input over the image as 1 - (1 - a)(1 - b) per channel, including
 * alpha, then mixes toward that result by progress, uploaded on each draw.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Screen blend of the second input over the image; progress is the strength.
 */
public final class ScreenBlendFilter extends BitmapInputFilter {
    /**
     * Two 0.5 channels give 0.75. For inputs in 0..1 the result is never darker than either input,
     * and black in the second input leaves the image unchanged.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float progress;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "    mediump vec4 whiteColor = vec4(1.0);\n" +
            "    mediump vec4 blended = whiteColor - ((whiteColor - textureColor2) * (whiteColor - textureColor));\n" +
            "    gl_FragColor = mix(textureColor, blended, progress);\n" +
            "}";

    /**
     * 0 keeps the original and 1 gives the full screen result.
     */
    public float progress = 1.0f;
    public int progressLocation;

    public ScreenBlendFilter() {
        super(FRAGMENT_SHADER);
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
