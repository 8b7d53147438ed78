/*
 * Base for 3x3 neighbourhood filters. The vertex shader computes the coordinates of a pixel and
 * its eight neighbours per vertex, and these are interpolated to each fragment, so subclass
 * fragment shaders read neighbours without their own offset math. A subclass must pass a fragment
 * shader that declares FRAGMENT_INPUTS, because the varying names must match VERTEX_SHADER. onInit
 * finds the texelWidth and texelHeight uniforms, and onOutputSizeChanged fills them from lineSize
 * and the output size, so the step is set when an output size is reported.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * A filter whose vertex shader hands the fragment shader the eight neighbours of each pixel; the
 * texel step follows the output size.
 */
public class TexelSamplingFilter extends BaseFilter {
    /** The fragment shader's inputs that match VERTEX_SHADER: the pixel and its eight neighbours. */
    public static final String FRAGMENT_INPUTS = "varying vec2 textureCoordinate;\n" +
            "varying vec2 leftTextureCoordinate;\n" +
            "varying vec2 rightTextureCoordinate;\n" +
            "\n" +
            "varying vec2 topTextureCoordinate;\n" +
            "varying vec2 topLeftTextureCoordinate;\n" +
            "varying vec2 topRightTextureCoordinate;\n" +
            "\n" +
            "varying vec2 bottomTextureCoordinate;\n" +
            "varying vec2 bottomLeftTextureCoordinate;\n" +
            "varying vec2 bottomRightTextureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n";

    /**
     * Offsets are in texture coordinates. top subtracts texelHeight from y and bottom adds it, so
     * which one is visually up depends on the texture's orientation. topRight uses (+w, -h) and
     * bottomLeft its negation (-w, +h). Computing them per vertex is enough because a constant
     * offset interpolates unchanged across the quad.
     */
    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "\n" +
            "uniform highp float texelWidth; \n" +
            "uniform highp float texelHeight; \n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 leftTextureCoordinate;\n" +
            "varying vec2 rightTextureCoordinate;\n" +
            "\n" +
            "varying vec2 topTextureCoordinate;\n" +
            "varying vec2 topLeftTextureCoordinate;\n" +
            "varying vec2 topRightTextureCoordinate;\n" +
            "\n" +
            "varying vec2 bottomTextureCoordinate;\n" +
            "varying vec2 bottomLeftTextureCoordinate;\n" +
            "varying vec2 bottomRightTextureCoordinate;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "\n" +
            "    vec2 widthStep = vec2(texelWidth, 0.0);\n" +
            "    vec2 heightStep = vec2(0.0, texelHeight);\n" +
            "    vec2 widthHeightStep = vec2(texelWidth, texelHeight);\n" +
            "    vec2 widthNegativeHeightStep = vec2(texelWidth, -texelHeight);\n" +
            "\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    leftTextureCoordinate = inputTextureCoordinate.xy - widthStep;\n" +
            "    rightTextureCoordinate = inputTextureCoordinate.xy + widthStep;\n" +
            "\n" +
            "    topTextureCoordinate = inputTextureCoordinate.xy - heightStep;\n" +
            "    topLeftTextureCoordinate = inputTextureCoordinate.xy - widthHeightStep;\n" +
            "    topRightTextureCoordinate = inputTextureCoordinate.xy + widthNegativeHeightStep;\n" +
            "\n" +
            "    bottomTextureCoordinate = inputTextureCoordinate.xy + heightStep;\n" +
            "    bottomLeftTextureCoordinate = inputTextureCoordinate.xy - widthNegativeHeightStep;\n" +
            "    bottomRightTextureCoordinate = inputTextureCoordinate.xy + widthHeightStep;\n" +
            "}";

    /**
     * The neighbour distance in pixels. A value of 2.0 samples two pixels away and widens the span
     * of the kernel. It is read in onOutputSizeChanged, so a change applies at the next size
     * report.
     */
    public float lineSize = 1.0f;
    public int texelWidthLocation;
    public int texelHeightLocation;

    public TexelSamplingFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        texelWidthLocation = GLES20.glGetUniformLocation(program, "texelWidth");
        texelHeightLocation = GLES20.glGetUniformLocation(program, "texelHeight");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Converts pixels to texture units. With lineSize 1 and a 720x1280 output, texelWidth =
        // 1/720 ≈ 0.00139 and texelHeight = 1/1280 ≈ 0.00078. These are float divisions, so a
        // width or height of zero gives an infinite step rather than an exception.
        setFloat(lineSize / width, texelWidthLocation);
        setFloat(lineSize / height, texelHeightLocation);
    }
}
