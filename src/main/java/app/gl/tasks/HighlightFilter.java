/*
 * Darkens bright tones along a luminance curve while keeping each pixel's colour ratios. The
 * shader computes a shadow offset and a highlight offset from a flat-weighted luminance, then
 * rescales rgb by the new luminance over the old. Only highlight is adjustable: setUniforms pins
 * shadows to 0, where the shadow offset is -0.76·L² clamped up to zero, so it never contributes.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Highlights: 1 leaves them unchanged, lower values darken them.
 */
public final class HighlightFilter extends BaseFilter {
    public static final String FRAGMENT_SHADER = " uniform sampler2D inputImageTexture;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            "  \n" +
            " uniform lowp float shadows;\n" +
            " uniform lowp float highlights;\n" +
            " \n" +
            " const mediump vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            " 	lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            " 	mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            " \n" +
            " 	mediump float shadow = clamp((pow(luminance, 1.0/(shadows+1.0)) + (-0.76)*pow(luminance, 2.0/(shadows+1.0))) - luminance, 0.0, 1.0);\n" +
            " 	mediump float highlight = clamp((1.0 - (pow(1.0-luminance, 1.0/(2.0-highlights)) + (-0.8)*pow(1.0-luminance, 2.0/(2.0-highlights)))) - luminance, -1.0, 0.0);\n" +
            " 	lowp vec3 result = vec3(0.0, 0.0, 0.0) + ((luminance + shadow + highlight) - 0.0) * ((source.rgb - vec3(0.0, 0.0, 0.0))/(luminance - 0.0));\n" +
            " \n" +
            " 	gl_FragColor = vec4(result.rgb, source.a);\n" +
            " }";

    /**
     * Sent as highlights. At 1 the curve exponent is 1 and the offset 0.8·(1-L)² is clamped to its
     * upper bound 0, so the image is unchanged; values below 1 push the offset negative.
     */
    public float highlight = 1.0f;
    public int highlightLocation;
    public int shadowsLocation;

    public HighlightFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        highlightLocation = GLES20.glGetUniformLocation(program, "highlights");
        shadowsLocation = GLES20.glGetUniformLocation(program, "shadows");
    }

    @Override
    public void setUniforms() {
        setFloat(highlight, highlightLocation);
        setFloat(0.0f, shadowsLocation);
    }
}
