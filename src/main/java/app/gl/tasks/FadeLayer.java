/*
 * Sharpens the image with a five-tap kernel. The vertex shader works out the neighbour coordinates
 * and kernel weights once per vertex, and the fragment shader only samples and combines them.
 * onInit resolves the strength and texel-size uniforms. setUniforms sends the strength.
 * onOutputSizeChanged sends one texel's width and height, so it needs onInit to have set those
 * locations first.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Sharpen; the value behind alphaLocation is the sharpness (0 leaves the image unchanged).
 */
public final class FadeLayer extends BaseFilter {
    /**
     * The weights are 1 + 4s for the centre and s for each of the four neighbours, which sum to 1,
     * so flat areas stay unchanged. Example with s = 0.5 on a flat 0.4 area: 0.4 × 3 - 4 × 0.4 ×
     * 0.5 = 0.4. Where neighbours are darker, the centre is pushed brighter.
     */
    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "\n" +
            "uniform float imageWidthFactor; \n" +
            "uniform float imageHeightFactor; \n" +
            "uniform float sharpness;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 leftTextureCoordinate;\n" +
            "varying vec2 rightTextureCoordinate; \n" +
            "varying vec2 topTextureCoordinate;\n" +
            "varying vec2 bottomTextureCoordinate;\n" +
            "\n" +
            "varying float centerMultiplier;\n" +
            "varying float edgeMultiplier;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    \n" +
            "    mediump vec2 widthStep = vec2(imageWidthFactor, 0.0);\n" +
            "    mediump vec2 heightStep = vec2(0.0, imageHeightFactor);\n" +
            "    \n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    leftTextureCoordinate = inputTextureCoordinate.xy - widthStep;\n" +
            "    rightTextureCoordinate = inputTextureCoordinate.xy + widthStep;\n" +
            "    topTextureCoordinate = inputTextureCoordinate.xy + heightStep;     \n" +
            "    bottomTextureCoordinate = inputTextureCoordinate.xy - heightStep;\n" +
            "    \n" +
            "    centerMultiplier = 1.0 + 4.0 * sharpness;\n" +
            "    edgeMultiplier = sharpness;\n" +
            "}";
    /**
     * Output alpha is read from the bottom neighbour's sample, not the centre's. The result is not
     * clamped in the shader.
     */
    public static final String FRAGMENT_SHADER = "precision highp float;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 leftTextureCoordinate;\n" +
            "varying highp vec2 rightTextureCoordinate; \n" +
            "varying highp vec2 topTextureCoordinate;\n" +
            "varying highp vec2 bottomTextureCoordinate;\n" +
            "\n" +
            "varying highp float centerMultiplier;\n" +
            "varying highp float edgeMultiplier;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    mediump vec3 textureColor = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            "    mediump vec3 leftTextureColor = texture2D(inputImageTexture, leftTextureCoordinate).rgb;\n" +
            "    mediump vec3 rightTextureColor = texture2D(inputImageTexture, rightTextureCoordinate).rgb;\n" +
            "    mediump vec3 topTextureColor = texture2D(inputImageTexture, topTextureCoordinate).rgb;\n" +
            "    mediump vec3 bottomTextureColor = texture2D(inputImageTexture, bottomTextureCoordinate).rgb;\n" +
            "\n" +
            "    gl_FragColor = vec4((textureColor * centerMultiplier - (leftTextureColor * edgeMultiplier + rightTextureColor * edgeMultiplier + topTextureColor * edgeMultiplier + bottomTextureColor * edgeMultiplier)), texture2D(inputImageTexture, bottomTextureCoordinate).w);\n" +
            "}";

    /**
     * Sent as sharpness; the default of 0 makes the centre weight 1 and the edge weight 0, which
     * copies the input.
     */
    public float alpha = 0.0f;
    public int alphaLocation;
    /**
     * Offsets of one texel in 0..1 texture space, sent only from onOutputSizeChanged.
     */
    public int imageWidthFactorLocation;
    public int imageHeightFactorLocation;

    public FadeLayer() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        alphaLocation = GLES20.glGetUniformLocation(program, "sharpness");
        imageWidthFactorLocation = GLES20.glGetUniformLocation(program, "imageWidthFactor");
        imageHeightFactorLocation = GLES20.glGetUniformLocation(program, "imageHeightFactor");
    }

    @Override
    public void setUniforms() {
        // Only the strength goes here; the texel sizes stay whatever the last size change set.
        setFloat(alpha, alphaLocation);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Example: a width of 1080 gives a step of about 0.000926, so left and right read the
        // adjacent pixel columns.
        setFloat(1.0f / width, imageWidthFactorLocation);
        setFloat(1.0f / height, imageHeightFactorLocation);
    }
}
