/*
 * Shows three vertical bands. The left third is the source. The middle third blends the source
 * toward its YCoCg components, drawn as if they were RGB, by a factor that oscillates with
 * progress. The right third converts to YCoCg and back; the two matrices multiply to the identity,
 * so it reproduces the source. onInit finds the progress uniform and onDraw passes it on each
 * draw.
 */
package app.gpu;

import android.opengl.GLES20;

public final class YCoCgFilter extends BaseGpuFilter {

    public int progressLocation;

    /**
     * The blend factor is 0.5+0.5·sin((progress/2+75)·0.0628). The default 70 gives sin(6.91) ≈
     * 0.588, a factor of about 0.794.
     */
    public float progress = 70.0f;

    public YCoCgFilter() {
        super(" precision highp float;\n" +
                " uniform highp float progress;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                "\n" +
                " const mat3 RGBToYCoCgMatrix = mat3(0.25, 0.5, -0.25, 0.5, 0.0, 0.5, 0.25, -0.5, -0.25);\n" +
                "\n" +
                " const mat3 YCoCgToRGBMatrix = mat3(1.0, 1.0, 1.0, 1.0, 0.0, -1.0, -1.0, 1.0, -1.0);\n" +
                "\n" +
                " void main()\n" +
                " {\n" +
                "     vec2 uv = textureCoordinate;\n" +
                "     vec3 c = texture2D(inputImageTexture, uv).xyz;\n" +
                "     vec3 YCoCg = RGBToYCoCgMatrix * c;\n" +
                "     vec3 RGB = YCoCgToRGBMatrix * YCoCg;\n" +
                "     gl_FragColor = vec4(mix(mix(c, YCoCg, step(0.3333, uv.x) * ((sin((progress/2.0 + 75.0) * 6.28318 * 0.01) * 0.5) + 0.5)), RGB, step(0.6666, uv.x)), 1.0);\n" +
                " }");
    }

    @Override
    public final void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
    }

    @Override
    public final void onDraw() {
        setFloat(progress = progress, progressLocation);
    }
}
