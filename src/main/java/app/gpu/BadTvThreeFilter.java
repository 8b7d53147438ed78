/*
 * Gives the picture a faulty-television look. Each band of rows is shifted sideways by a random
 * amount, then dimmed by rolling scan lines and brightened by random noise. The only input is
 * progress, which onInit locates and setUniforms copies to the shader, so changing it between
 * frames animates the effect.
 */
package app.gpu;

import android.opengl.GLES20;

/**
 * Bad TV: rolling scan lines and noise over a slightly shaken picture; progress drives the roll.
 */
public final class BadTvThreeFilter extends BaseGpuFilter {

    public float progress;
    public int progressLocation;

    public BadTvThreeFilter() {
        // rand hashes a 2D value to a pseudo-random number in [0,1). time = progress / 10. Rows
        // are grouped into 60 bands, and each band is offset by up to ±0.005 of the width, an
        // offset that changes whenever time changes. The scan-line factor swings between 0.7 and
        // 1.0, and the noise adds up to 0.15 to every channel.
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
            "    float time = progress / 10.0;\n" +
            "    uv.x += (rand(vec2(floor(uv.y * 60.0), time)) - 0.5) * 0.01;\n" +
            "    vec4 color = texture2D(inputImageTexture, uv);\n" +
            "    float scanline = 0.85 + 0.15 * sin((uv.y + time) * 400.0);\n" +
            "    float noise = rand(uv * (time + 1.0)) * 0.15;\n" +
            "    gl_FragColor = vec4(color.rgb * scanline + noise, color.a);\n" +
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
