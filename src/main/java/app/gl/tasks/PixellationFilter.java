/*
 * Snaps each fragment to the lowest-coordinate corner of its block and draws that one sample
 * across the whole block, with alpha forced to 1. The block size in pixels comes from progress on
 * each draw. The per-pixel texture steps are sent only from onOutputSizeChanged, after onInit has
 * found their locations.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Pixellation; progress is the block size in pixels.
 */
public final class PixellationFilter extends BaseFilter {
    public static final String FRAGMENT_SHADER = "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float imageWidthFactor;\n" +
            "uniform float imageHeightFactor;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float pixel;\n" +
            "void main()\n" +
            "{\n" +
            "  vec2 uv  = textureCoordinate.xy;\n" +
            "  float dx = pixel * imageWidthFactor;\n" +
            "  float dy = pixel * imageHeightFactor;\n" +
            "  vec2 coord = vec2(dx * floor(uv.x / dx), dy * floor(uv.y / dy));\n" +
            "  vec3 tc = texture2D(inputImageTexture, coord).xyz;\n" +
            "  gl_FragColor = vec4(tc, 1.0);\n" +
            "}";

    /**
     * Block edge in pixels. At 1 each block is a single pixel, so the image is essentially
     * unchanged.
     */
    public float progress = 1.0f;
    public int progressLocation;
    public int imageWidthFactorLocation;
    public int imageHeightFactorLocation;

    public PixellationFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        imageWidthFactorLocation = GLES20.glGetUniformLocation(program, "imageWidthFactor");
        imageHeightFactorLocation = GLES20.glGetUniformLocation(program, "imageHeightFactor");
        progressLocation = GLES20.glGetUniformLocation(program, "pixel");
    }

    @Override
    public void setUniforms() {
        setFloat(progress, progressLocation);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Converts to texture units: on a 1080-wide output each pixel is 1/1080, so progress 10
        // makes blocks about 0.00926 wide, which is ten pixels across.
        setFloat(1.0f / width, imageWidthFactorLocation);
        setFloat(1.0f / height, imageHeightFactorLocation);
    }
}
