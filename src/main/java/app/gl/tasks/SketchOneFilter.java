/*
 * Draws dark lines where brightness changes. The shader applies Sobel-style horizontal and
 * vertical kernels to the red channel of eight neighbour samples, whose coordinates are declared
 * through FRAGMENT_INPUTS, and outputs one minus the gradient length as opaque grey.
 */
package app.gl.tasks;

/**
 * Pencil sketch from the edge strength around each pixel.
 */
public final class SketchOneFilter extends TexelSamplingFilter {
    /**
     * Only red is read, so a colour input is judged by its red channel alone. On flat areas h and
     * v are 0 and the pixel is white. Across a hard edge with a dark left column and a bright
     * right column, v reaches 4, so mag is -3 and the output clamps to black.
     */
    public static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "\n" +
            FRAGMENT_INPUTS +
            "\n" +
            "void main()\n" +
            "{\n" +
            "float bottomLeftIntensity = texture2D(inputImageTexture, bottomLeftTextureCoordinate).r;\n" +
            "float topRightIntensity = texture2D(inputImageTexture, topRightTextureCoordinate).r;\n" +
            "float topLeftIntensity = texture2D(inputImageTexture, topLeftTextureCoordinate).r;\n" +
            "float bottomRightIntensity = texture2D(inputImageTexture, bottomRightTextureCoordinate).r;\n" +
            "float leftIntensity = texture2D(inputImageTexture, leftTextureCoordinate).r;\n" +
            "float rightIntensity = texture2D(inputImageTexture, rightTextureCoordinate).r;\n" +
            "float bottomIntensity = texture2D(inputImageTexture, bottomTextureCoordinate).r;\n" +
            "float topIntensity = texture2D(inputImageTexture, topTextureCoordinate).r;\n" +
            "float h = -topLeftIntensity - 2.0 * topIntensity - topRightIntensity + bottomLeftIntensity + 2.0 * bottomIntensity + bottomRightIntensity;\n" +
            "float v = -bottomLeftIntensity - 2.0 * leftIntensity - topLeftIntensity + bottomRightIntensity + 2.0 * rightIntensity + topRightIntensity;\n" +
            "\n" +
            "float mag = 1.0 - length(vec2(h, v));\n" +
            "\n" +
            "gl_FragColor = vec4(vec3(mag), 1.0);\n" +
            "}";

    public SketchOneFilter() {
        super(FRAGMENT_SHADER);
    }
}
