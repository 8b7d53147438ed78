/*
 * Turns the image into a normal map. The fragment shader treats the average of red, green and blue
 * as a height, scaled by progress. It derives a surface normal from central differences taken one
 * 1/1024 step away on each axis. onInit looks up the progress uniform after the inherited setup,
 * and onDraw passes the current progress on each draw.
 */
package app.gpu;

import android.opengl.GLES20;

public final class BumpNormalFilter extends BaseGpuFilter {

    public int progressLocation;

    /**
     * The height scale is progress/220 - 0.48, so the default 17 gives about -0.403. A progress of
     * 105.6 makes the scale zero and flattens every pixel to the normal (0, 0, 1), which is
     * written as the color (0.5, 0.5, 1.0).
     */
    public float progress = 17.0f;

    public BumpNormalFilter() {
        super("precision highp float;\n" +
                "\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "\n" +
                "uniform highp float progress;\n" +
                "\n" +
                "float sampleHeight(in vec2 coord)\n" +
                "{\n" +
                "    return (progress/220.0-0.48) *\n" +
                "    dot(texture2D(inputImageTexture, coord), vec4(1.0/3.0, 1.0/3.0, 1.0/3.0, 0.0));\n" +
                "}\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    vec2 du = vec2(1.0 / 1024.0, 0.0);\n" +
                "    vec2 dv = vec2(0.0, 1.0 / 1024.0);\n" +
                "\n" +
                "    float h0 = sampleHeight(uv);\n" +
                "    float hpx = sampleHeight(uv + du);\n" +
                "    float hmx = sampleHeight(uv - du);\n" +
                "    float hpy = sampleHeight(uv + dv);\n" +
                "    float hmy = sampleHeight(uv - dv);\n" +
                "\n" +
                "    float dHdU = (hmx - hpx) / (2.0 * du.x);\n" +
                "    float dHdV = (hmy - hpy) / (2.0 * dv.y);\n" +
                "\n" +
                "    vec3 normal = normalize(vec3(dHdU, dHdV, 1.0));\n" +
                "\n" +
                "    gl_FragColor = vec4(0.5 + 0.5 * normal, 1.0);\n" +
                "}");
    }

    @Override
    public final void onInit() {
        super.onInit();
        // Runs after super.onInit so that the program handle it queries has been set up.
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
    }

    @Override
    public final void onDraw() {
        setFloat(progress = progress, progressLocation);
    }
}
