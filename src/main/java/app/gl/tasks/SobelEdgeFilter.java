/*
 * Computes per-pixel edge strength: the shader weighs the luminance of the eight neighbours that
 * the TexelSamplingFilter vertex shader supplies with the two 3x3 Sobel kernels, then writes the
 * gradient length as grey. The constructor only hands the shader to TexelSamplingFilter, which
 * owns the texel step uniforms.
 */
package app.gl.tasks;

/**
 * Sobel edge detection on the luminance.
 */
public final class SobelEdgeFilter extends TexelSamplingFilter {
    /**
     * W sums to 1.0, so white has luminance 1. h subtracts the top row from the bottom row and v
     * the left column from the right, with centre samples weighted 2. A flat area gives h = v = 0
     * and black. A vertical step from 0 on the left to 1 on the right gives v = 1 + 2 + 1 = 4 and
     * mag 4, which clamps to white on output.
     */
    public static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "\n" +
            FRAGMENT_INPUTS +
            "\n" +
            "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
            "\n" +
            "float lum(vec2 coordinate)\n" +
            "{\n" +
            "    return dot(texture2D(inputImageTexture, coordinate).rgb, W);\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    float bottomLeftIntensity = lum(bottomLeftTextureCoordinate);\n" +
            "    float topRightIntensity = lum(topRightTextureCoordinate);\n" +
            "    float topLeftIntensity = lum(topLeftTextureCoordinate);\n" +
            "    float bottomRightIntensity = lum(bottomRightTextureCoordinate);\n" +
            "    float leftIntensity = lum(leftTextureCoordinate);\n" +
            "    float rightIntensity = lum(rightTextureCoordinate);\n" +
            "    float bottomIntensity = lum(bottomTextureCoordinate);\n" +
            "    float topIntensity = lum(topTextureCoordinate);\n" +
            "    float h = -topLeftIntensity - 2.0 * topIntensity - topRightIntensity + bottomLeftIntensity + 2.0 * bottomIntensity + bottomRightIntensity;\n" +
            "    float v = -bottomLeftIntensity - 2.0 * leftIntensity - topLeftIntensity + bottomRightIntensity + 2.0 * rightIntensity + topRightIntensity;\n" +
            "\n" +
            "    float mag = length(vec2(h, v));\n" +
            "\n" +
            "    gl_FragColor = vec4(vec3(mag), 1.0);\n" +
            "}";

    public SobelEdgeFilter() {
        super(FRAGMENT_SHADER);
    }
}
