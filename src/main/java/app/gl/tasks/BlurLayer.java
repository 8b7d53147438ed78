/*
 * Gives an image a cartoon look in a single pass. Edges are found from the red channel of the
 * eight neighbours and painted black, and every other pixel gets its colour snapped to a fixed
 * number of levels. onInit looks up the two uniform locations, and setUniforms then pushes the two
 * public fields into them. So the fields only take effect after onInit has run on the linked
 * program.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Toon look: strong edges drawn black and colours quantized; the value behind
 * blurAmountLocation is the edge threshold.
 */
public final class BlurLayer extends TexelSamplingFilter {
    /**
     * The neighbour coordinates come from the parent's FRAGMENT_INPUTS. h and v are Sobel sums,
     * and mag is their length. step gives 1 once mag reaches threshold, so thresholdTest is 0 and
     * the pixel turns black; a flat area has mag 0 and keeps its colour. Posterizing rounds to the
     * nearest level: with 10 levels, red 0.43 gives floor(4.3 + 0.5) / 10 = 0.4. Alpha is always
     * passed through.
     */
    public static final String FRAGMENT_SHADER = "precision highp float;\n" +
            "\n" +
            FRAGMENT_INPUTS +
            "\n" +
            "uniform highp float intensity;\n" +
            "uniform highp float threshold;\n" +
            "uniform highp float quantizationLevels;\n" +
            "\n" +
            "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "\n" +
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
            "float mag = length(vec2(h, v));\n" +
            "\n" +
            "vec3 posterizedImageColor = floor((textureColor.rgb * quantizationLevels) + 0.5) / quantizationLevels;\n" +
            "\n" +
            "float thresholdTest = 1.0 - step(threshold, mag);\n" +
            "\n" +
            "gl_FragColor = vec4(posterizedImageColor * thresholdTest, textureColor.a);\n" +
            "}";

    /**
     * Fed to the threshold uniform: a neighbourhood whose gradient length reaches 0.2 is drawn
     * black, so a lower value blackens more edges.
     */
    public float blurAmount = 0.2f;
    /**
     * The shader divides by this value, so it must not be zero; a larger value keeps more distinct
     * colour steps.
     */
    public float quantizationLevels = 10.0f;
    public int blurAmountLocation;
    public int quantizationLevelsLocation;

    public BlurLayer() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // These locations stay 0 until this runs, which is why setUniforms must come after onInit.
        blurAmountLocation = GLES20.glGetUniformLocation(program, "threshold");
        quantizationLevelsLocation = GLES20.glGetUniformLocation(program, "quantizationLevels");
    }

    @Override
    public void setUniforms() {
        setFloat(blurAmount, blurAmountLocation);
        setFloat(quantizationLevels, quantizationLevelsLocation);
    }
}
