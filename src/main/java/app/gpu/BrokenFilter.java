/*
 * Breaks the image into shard-like pieces. Each coordinate is offset from (0.51, 0.51) and scaled
 * by 0.99 minus 1.25 times mod(uv.x + uv.y, uv.y*(progress+1)/100). onInit finds the progress
 * uniform and setUniforms sends the field.
 */
package app.gpu;

import android.opengl.GLES20;

public final class BrokenFilter extends BaseGpuFilter {

    /**
     * With the default 60, the mod divisor is 0.61 times the pixel's vertical offset from 0.51.
     */
    public float progress = 60;
    public int progressLocation;

    public BrokenFilter() {
        super("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float progress;\n" +
                "\n" +
                "const highp float MULTIPLIER = 1.25;\n" +
                "const highp float UV = .99;\n" +
                "\n" +
                "highp vec3 broken(){\n" +
                "  highp vec2 uv = textureCoordinate - 0.51;\n" +
                "  uv *= UV - mod(uv.x + uv.y, uv.y * (progress+1.0) / 100.0) * MULTIPLIER;\n" +
                "  return texture2D(inputImageTexture, uv + 0.51).rgb;\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "  gl_FragColor = vec4(broken(), 1.0);\n" +
                "}");
    }

    @Override
    public final void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
    }

    @Override
    public final void setUniforms() {
        int progressLocation = this.progressLocation;
        setFloat(progress, progressLocation);
    }
}
