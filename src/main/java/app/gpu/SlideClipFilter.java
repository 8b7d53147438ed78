/*
 * Clips the image horizontally as progress runs from 0 to 100, with time = progress/100. Below the
 * midpoint, every column right of time+0.5 repeats the edge column. From the midpoint on, every
 * column left of time−0.5 does so instead. onInit finds the progress uniform and onDraw passes it
 * on each draw.
 */
package app.gpu;

import android.opengl.GLES20;

public final class SlideClipFilter extends BaseGpuFilter {

    public int progressLocation;

    /**
     * At the default 24, time is 0.24, so columns past x = 0.74 all show column 0.74. At 50, the
     * else branch clamps below x = 0, which no coordinate in [0,1] is, so the whole image shows.
     */
    public float progress = 24.0f;

    public SlideClipFilter() {
        super("precision highp float;\n" +
                "uniform highp float progress;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "\n" +
                "void main() {\n" +
                "\n" +
                "    vec2 pixelPos;\n" +
                "    pixelPos.x = textureCoordinate[0];\n" +
                "    pixelPos.y = textureCoordinate[1];\n" +
                "    float time = progress / 100.0;\n" +
                "    \n" +
                "    if (time < 0.5){\n" +
                "        if (pixelPos.x > (time + 0.5))\n" +
                "        {\n" +
                "            pixelPos.x = (time + 0.5);\n" +
                "        }\n" +
                "    } else {\n" +
                "        if (pixelPos.x < (time - 0.5))\n" +
                "        {\n" +
                "            pixelPos.x = (time - 0.5);\n" +
                "        }\n" +
                "    }\n" +
                "    \n" +
                "    gl_FragColor = texture2D(inputImageTexture, pixelPos);\n" +
                "    \n" +
                "    \n" +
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
