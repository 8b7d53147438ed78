/*
 * Averages each pixel with two copies of the image shifted by plus and minus an offset of length
 * 0.1. The offset's direction rotates with progress, giving a double-image blur. onInit finds the
 * progress uniform and onDraw passes it on each draw.
 */
package app.gpu;

import android.opengl.GLES20;

public final class GhostBlurFilter extends BaseGpuFilter {

    public int progressLocation;

    /**
     * The offset angle is progress/16 radians. The default 30 gives about 1.875 rad, an offset of
     * roughly (-0.030, 0.095).
     */
    public float progress = 30.0f;

    public GhostBlurFilter() {
        // The nested mix weights work out to exactly one third each for the center sample and the
        // two shifted ones.
        super("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float progress;\n" +
                "void main() {\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    //float d = (1.0 - abs(mod(progress,2.0) - 1.0)) * 0.1;\n" +
                "    float dx = cos(progress/16.0) * 0.1;\n" +
                "    float dy = sin(progress/16.0) * 0.1;\n" +
                "    vec4 c0 = texture2D(inputImageTexture,uv);\n" +
                "    vec4 c1 = texture2D(inputImageTexture,uv + vec2(dx,dy));\n" +
                "    vec4 c2 = texture2D(inputImageTexture,uv - vec2(dx,dy));\n" +
                "    gl_FragColor = mix(mix(c0,c1,0.5),c2,1.0/3.0);\n" +
                "}");
    }

    @Override
    public final void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
    }

    @Override
    public final void onDraw() {
        setFloat(progress, progressLocation);
    }
}
