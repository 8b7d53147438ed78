/*
 * Replaces each pixel's colour with its weighted luminance, keeping alpha; there are no uniforms,
 * so it adds nothing beyond passing its shaders to BaseFilter.
 */
package app.gl.tasks;

/**
 * Luminance: every pixel becomes its own brightness.
 */
public final class LuminanceFilter extends BaseFilter {
    /**
     * The three weights sum to 1.0, so white stays 1.0 and pure green becomes 0.7154 in all three
     * channels.
     */
    public static final String FRAGMENT_SHADER = "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "// Values from \"Graphics Shaders: Theory and Practice\" by Bailey and Cunningham\n" +
            "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float luminance = dot(textureColor.rgb, W);\n" +
            "    \n" +
            "    gl_FragColor = vec4(vec3(luminance), textureColor.a);\n" +
            "}";

    public LuminanceFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
