/*
 * Gives a scanline look with color fringing. Red and blue are sampled a blur distance to the right
 * and left of each pixel, and green in place. The blur grows with distance from the center and
 * pulses with progress. A sin(y·800) scanline term is then subtracted, and a vignette darkens
 * toward the edges. onInit finds the progress uniform and onDraw passes it on each draw.
 */
package app.gpu;

import android.opengl.GLES20;

public final class ScanlineChromaFilter extends BaseGpuFilter {

    public int progressLocation;

    /**
     * The blur is ((1+sin(0.0175p))/2 · (1+0.5·sin(0.045p)))³ · 0.05 · d. The default 8 gives
     * about 0.670³ · 0.05 ≈ 0.015 times d, so about 0.0106 at a corner.
     */
    public float progress = 8.0f;

    public ScanlineChromaFilter() {
        // The vignette factor 1 - d/2 is 1 at the center and about 0.646 at the corners. The
        // scanline term swings by ±0.04 on every channel.
        super("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float progress;\n" +
                "\n" +
                "const highp float amount = .035;\n" +
                "const highp float speed = .0168;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "\t// distance from center of image, used to adjust blur\n" +
                "\tvec2 uv = textureCoordinate;\n" +
                "\tfloat d = length(uv - vec2(0.5,0.5));\n" +
                "\t\n" +
                "\t// blur amount\n" +
                "\tfloat blur = 0.0;\t\n" +
                "\tblur = (1.0 + sin(progress*0.0175)) * 0.5;\n" +
                "\tblur *= 1.0 + sin(progress*0.045) * 0.5;\n" +
                "\tblur = pow(blur, 3.0);\n" +
                "\tblur *= 0.05;\n" +
                "\t// reduce blur towards center\n" +
                "\tblur *= d;\n" +
                "\t\n" +
                "\t// final color\n" +
                "    vec3 col;\n" +
                "    col.r = texture2D( inputImageTexture, vec2(uv.x+blur,uv.y) ).r;\n" +
                "    col.g = texture2D( inputImageTexture, uv ).g;\n" +
                "    col.b = texture2D( inputImageTexture, vec2(uv.x-blur,uv.y) ).b;\n" +
                "\t\n" +
                "\t// scanline\n" +
                "\tfloat scanline = sin(uv.y*800.0)*0.04;\n" +
                "\tcol -= scanline;\n" +
                "\t\n" +
                "\t// vignette\n" +
                "\tcol *= 1.0 - d * 0.5;\n" +
                "\t\n" +
                "    gl_FragColor = vec4(col,1.0);\n" +
                "}\n");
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
