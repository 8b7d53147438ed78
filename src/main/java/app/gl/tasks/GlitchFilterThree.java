/*
 * Cuts the image into a 16 by 9 grid and displaces some blocks, reading their red channel from
 * even farther away. Block choice depends only on position, so the pattern does not change between
 * frames. onInit resolves the intensity uniform, and setUniforms uploads the field.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Glitch by blocks of the image displaced with their colours split; intensity scales both.
 */
public final class GlitchFilterThree extends BaseFilter {
    /**
     * A block moves only when its noise is at least 0.7, which makes the x factor (noise - 0.5)
     * between 0.2 and 0.5. With intensity 1, such a block is sampled 0.01 to 0.025 to the right,
     * and its y shift is within ±0.025. Red is read at twice that offset, so it splits off from
     * green and blue.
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
            "    vec2 block = floor(textureCoordinate * vec2(16.0, 9.0));\n" +
            "    float noise = rand(block);\n" +
            "    vec2 offset = vec2(noise - 0.5, rand(block + 7.0) - 0.5) * 0.05 * intensity * step(0.7, noise);\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate + offset);\n" +
            "    float r = texture2D(inputImageTexture, textureCoordinate + offset * 2.0).r;\n" +
            "    gl_FragColor = vec4(r, color.g, color.b, color.a);\n" +
            "}";

    /**
     * Uploaded to the intensity uniform; 0 makes every offset zero, so the image is unchanged.
     */
    public float intensity = 1.0f;
    public int intensityLocation;

    public GlitchFilterThree() {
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
