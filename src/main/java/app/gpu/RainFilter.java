/*
 * Draws light grey diagonal streaks over the picture. progress sets how many streak cells are lit,
 * and onInit and setUniforms carry it to the shader.
 */
package app.gpu;

import android.opengl.GLES20;

/**
 * Streaks of rain over the picture; progress is the density of the streaks.
 */
public final class RainFilter extends BaseGpuFilter {

    public float progress = 0.5f;
    public int progressLocation;

    public RainFilter() {
        // The image is cut into 120 columns by 12 slanted rows. A cell is lit when its random
        // value reaches 1 − progress × 0.3, so progress 0.5 lights about 15% of cells, and
        // progress 0 lights none because rand stays below 1. Within a lit cell the streak fades in
        // along its length, mixing in at most 50% of grey 0.85.
        super("precision highp float;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float progress;\n" +
            "\n" +
            "float rand(vec2 co)\n" +
            "{\n" +
            "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "    vec4 color = texture2D(inputImageTexture, uv);\n" +
            "    vec2 cell = floor(vec2(uv.x * 120.0, uv.y * 12.0 + uv.x * 3.0));\n" +
            "    float drop = step(1.0 - progress * 0.3, rand(cell)) * smoothstep(0.0, 1.0, fract(uv.y * 12.0 + uv.x * 3.0));\n" +
            "    gl_FragColor = vec4(mix(color.rgb, vec3(0.85), drop * 0.5), color.a);\n" +
            "}");
    }

    @Override
    public final void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
    }

    @Override
    public final void setUniforms() {
        setFloat(progress, progressLocation);
    }
}
