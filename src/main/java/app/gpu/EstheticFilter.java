/*
 * Tints the picture from purple in dark areas to cyan in bright ones and blends the tint over the
 * original by amount. onInit finds the amount uniform, and setUniforms sends the field to it.
 */
package app.gpu;

import android.opengl.GLES20;

/**
 * Vaporwave look: shadows pushed to purple, highlights to cyan; amount is the strength.
 */
public final class EstheticFilter extends BaseGpuFilter {

    public float amount = 1.0f;
    public int amountLocation;

    public EstheticFilter() {
        // The tint is picked along the purple-to-cyan line by luminance and scaled by 0.5 +
        // luminance, so shadows also darken. With amount 1 the mix weight is 0.6, and a black
        // pixel becomes 0.6 × (0.45, 0.1, 0.55) × 0.5 = (0.135, 0.03, 0.165).
        super("precision highp float;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float amount;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n" +
            "    vec3 tinted = mix(vec3(0.45, 0.1, 0.55), vec3(0.4, 0.95, 1.0), luminance);\n" +
            "    gl_FragColor = vec4(mix(color.rgb, tinted * (0.5 + luminance), amount * 0.6), color.a);\n" +
            "}");
    }

    @Override
    public final void onInit() {
        super.onInit();
        amountLocation = GLES20.glGetUniformLocation(program, "amount");
    }

    @Override
    public final void setUniforms() {
        setFloat(amount, amountLocation);
    }
}
