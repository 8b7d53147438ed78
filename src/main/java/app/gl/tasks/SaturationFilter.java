/*
 * Blends each pixel between its luminance grey and its own colour by progress, keeping alpha.
 * onInit finds the saturation uniform, and setUniforms uploads progress to it.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Saturation; progress 0 is grey, 1 leaves the image unchanged.
 */
public final class SaturationFilter extends BaseFilter {
    /**
     * The weights sum to 1, so a grey pixel stays the same at any progress.
     */
    public static final String FRAGMENT_SHADER = " varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform lowp float saturation;\n" +
            " \n" +
            " // Values from \"Graphics Shaders: Theory and Practice\" by Bailey and Cunningham\n" +
            " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +
            "    lowp vec3 greyScaleColor = vec3(luminance);\n" +
            "    \n" +
            "    gl_FragColor = vec4(mix(greyScaleColor, textureColor.rgb, saturation), textureColor.w);\n" +
            "     \n" +
            " }";

    /**
     * Values above 1 extrapolate: with progress 2, a channel of 0.8 on a pixel of luminance 0.5
     * gives 0.5 + 2·0.3 = 1.1, which a normalized framebuffer clamps to 1.
     */
    public float progress = 1.0f;
    public int progressLocation;

    public SaturationFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "saturation");
    }

    @Override
    public void setUniforms() {
        setFloat(progress, progressLocation);
    }
}
