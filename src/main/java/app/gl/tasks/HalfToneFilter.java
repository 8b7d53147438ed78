/*
 * Renders the picture as black dots on white whose radius grows with darkness. The shader splits
 * texture space into cells, samples each cell's centre colour, and paints black where a fragment
 * lies inside that cell's dot. onInit looks up both uniform locations. setUniforms sends the cell
 * width on each draw, while the aspect ratio goes out only from onOutputSizeChanged, so that call
 * has to come after onInit.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Half tone dots; the dot size is a fraction of the image width.
 */
public final class HalfToneFilter extends BaseFilter {
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float fractionalWidthOfPixel;\n" +
            "uniform highp float aspectRatio;\n" +
            "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
            "void main()\n" +
            "{\n" +
            "  highp vec2 sampleDivisor = vec2(fractionalWidthOfPixel, fractionalWidthOfPixel / aspectRatio);\n" +
            "  highp vec2 samplePos = textureCoordinate - mod(textureCoordinate, sampleDivisor) + 0.5 * sampleDivisor;\n" +
            "  highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
            "  highp vec2 adjustedSamplePos = vec2(samplePos.x, (samplePos.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
            "  highp float distanceFromSamplePoint = distance(adjustedSamplePos, textureCoordinateToUse);\n" +
            "  lowp vec3 sampledColor = texture2D(inputImageTexture, samplePos).rgb;\n" +
            "  highp float dotScaling = 1.0 - dot(sampledColor, W);\n" +
            "  lowp float checkForPresenceWithinDot = 1.0 - step(distanceFromSamplePoint, (fractionalWidthOfPixel * 0.5) * dotScaling);\n" +
            "  gl_FragColor = vec4(vec3(checkForPresenceWithinDot), 1.0);\n" +
            "}";

    /**
     * Cell width in texture units: 0.01 gives 100 cells across. The dot radius is half a cell
     * times one minus the sampled luminance, so white cells get no dot and stay white.
     */
    public float fractionalWidthOfPixel = 0.01f;
    public int fractionalWidthOfPixelLocation;
    public int aspectRatioLocation;

    public HalfToneFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        fractionalWidthOfPixelLocation = GLES20.glGetUniformLocation(program, "fractionalWidthOfPixel");
        aspectRatioLocation = GLES20.glGetUniformLocation(program, "aspectRatio");
    }

    @Override
    public void setUniforms() {
        setFloat(fractionalWidthOfPixel, fractionalWidthOfPixelLocation);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Height over width, for example 1920/1080 ≈ 1.78 on a portrait output. The shader divides
        // the cell height by it, so cells stay square in pixels.
        setFloat((float) height / (float) width, aspectRatioLocation);
    }
}
