/*
 * Pixelates the image and maps each block to the nearest of four fixed colours: black, white, cyan
 * and magenta. All the work happens in the shader, with no uniforms, so only the constructor is
 * needed.
 */
package app.gl.tasks;

/**
 * Reduces the image to the CGA palette.
 */
public final class CGAColorsFilter extends BaseFilter {
    /**
     * Subtracting mod snaps each coordinate to the corner of its grid cell, so every fragment in a
     * cell reads the same sample. Distances are taken over RGBA, and every palette colour has
     * alpha 1. Ties go to black first, then white, then cyan. Example: (0.2, 0.2, 0.2, 1) is 0.35
     * from black and 1.39 from white, so it becomes black. The output alpha is always 1.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "highp vec2 sampleDivisor = vec2(1.0 / 200.0, 1.0 / 320.0);\n" +
            "//highp vec4 colorDivisor = vec4(colorDepth);\n" +
            "\n" +
            "highp vec2 samplePos = textureCoordinate - mod(textureCoordinate, sampleDivisor);\n" +
            "highp vec4 color = texture2D(inputImageTexture, samplePos );\n" +
            "\n" +
            "//gl_FragColor = texture2D(inputImageTexture, samplePos );\n" +
            "mediump vec4 colorCyan = vec4(85.0 / 255.0, 1.0, 1.0, 1.0);\n" +
            "mediump vec4 colorMagenta = vec4(1.0, 85.0 / 255.0, 1.0, 1.0);\n" +
            "mediump vec4 colorWhite = vec4(1.0, 1.0, 1.0, 1.0);\n" +
            "mediump vec4 colorBlack = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "\n" +
            "mediump vec4 endColor;\n" +
            "highp float blackDistance = distance(color, colorBlack);\n" +
            "highp float whiteDistance = distance(color, colorWhite);\n" +
            "highp float magentaDistance = distance(color, colorMagenta);\n" +
            "highp float cyanDistance = distance(color, colorCyan);\n" +
            "\n" +
            "mediump vec4 finalColor;\n" +
            "\n" +
            "highp float colorDistance = min(magentaDistance, cyanDistance);\n" +
            "colorDistance = min(colorDistance, whiteDistance);\n" +
            "colorDistance = min(colorDistance, blackDistance); \n" +
            "\n" +
            "if (colorDistance == blackDistance) {\n" +
            "finalColor = colorBlack;\n" +
            "} else if (colorDistance == whiteDistance) {\n" +
            "finalColor = colorWhite;\n" +
            "} else if (colorDistance == cyanDistance) {\n" +
            "finalColor = colorCyan;\n" +
            "} else {\n" +
            "finalColor = colorMagenta;\n" +
            "}\n" +
            "\n" +
            "gl_FragColor = finalColor;\n" +
            "}";

    /**
     * No uniforms exist, so there is nothing to look up in onInit or push in setUniforms.
     */
    public CGAColorsFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
