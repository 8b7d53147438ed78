/*
 * Brightens or darkens the image by adding one value to the red, green and blue channels, leaving
 * alpha alone. onInit finds the brightness uniform, and setUniforms uploads progress to it.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Brightness; progress is added to every channel (0 leaves the image unchanged).
 */
public final class BrightnessFilter extends BaseFilter {
    /**
     * No clamp is applied in the shader: brightness 0.2 turns 0.5 into 0.7, and a negative value
     * darkens by the same amount.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform lowp float brightness;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     \n" +
            "     gl_FragColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n" +
            " }";

    /**
     * Uploaded to the brightness uniform on each setUniforms call. Its range is not limited here.
     */
    public float progress = 0.0f;
    public int progressLocation;

    public BrightnessFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "brightness");
    }

    @Override
    public void setUniforms() {
        setFloat(progress, progressLocation);
    }
}
