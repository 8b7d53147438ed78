/*
 * Tears the image into 24 horizontal bands and slides some of them sideways. There is no time
 * input, so the pattern is the same on every frame for a given intensity. onInit resolves the
 * intensity uniform, and setUniforms uploads the field.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Glitch by horizontal bands shifted sideways; intensity scales the shift.
 */
public final class GlitchFilterOne extends BaseFilter {
    /**
     * rand depends only on the band index, so every pixel in a band shares one shift. The shift
     * lies within ±0.05 × intensity, and step lets only bands whose second random value is at
     * least 0.6 move. fract wraps x, so content pushed past one edge comes back at the other.
     * Example: rand 0.9 with intensity 1 gives a shift of 0.04.
     */
    public static final String FRAGMENT_SHADER = "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float intensity;\n" +
            "\n" +
            "float rand(vec2 co)\n" +
            "{\n" +
            "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "    float band = floor(uv.y * 24.0);\n" +
            "    float shift = (rand(vec2(band, 1.0)) - 0.5) * 0.1 * intensity;\n" +
            "    uv.x = fract(uv.x + shift * step(0.6, rand(vec2(band, 2.0))));\n" +
            "    gl_FragColor = texture2D(inputImageTexture, uv);\n" +
            "}";

    /**
     * Uploaded to the intensity uniform; 0 leaves every band in place.
     */
    public float intensity = 1.0f;
    public int intensityLocation;

    public GlitchFilterOne() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity");
    }

    @Override
    public void setUniforms() {
        setFloat(intensity, intensityLocation);
    }
}
