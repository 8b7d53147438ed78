/*
 * Applies a fixed grade that pulls dark pixels toward teal and bright ones toward orange, blending
 * 35% of that grade over the original colour.
 */
package app.gpu;

/**
 * Warm orange and teal grade: warm highlights, cool shadows.
 */
public final class OrangeFilter extends BaseGpuFilter {

    public OrangeFilter() {
        // For a mid-grey of luminance 0.5, the grade is (0.5, 0.425, 0.25). Blended at 0.35, the
        // result is about (0.5, 0.47, 0.41).
        super("precision highp float;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n" +
            "    vec3 graded = mix(vec3(0.0, 0.25, 0.3), vec3(1.0, 0.6, 0.2), luminance);\n" +
            "    gl_FragColor = vec4(mix(color.rgb, graded, 0.35), color.a);\n" +
            "}");
    }
}
