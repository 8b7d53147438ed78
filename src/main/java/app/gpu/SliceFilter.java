/*
 * Repeats one row of the image over part of the frame, and that row sweeps across as progress runs
 * from 0 to 100. onInit finds the progress uniform and setUniforms sends the field.
 */
package app.gpu;

import android.opengl.GLES20;

public final class SliceFilter extends BaseGpuFilter {

    /**
     * The default 0 repeats row 0.5 over every y above 0.5.
     */
    public float progress;
    public int progressLocation;

    public SliceFilter() {
        // time = progress/100. Below 0.5, rows above time + 0.5 repeat that row, so progress 20
        // freezes everything above y = 0.7. From 0.5 up, rows below time - 0.5 repeat that row, so
        // progress 80 freezes everything below y = 0.3. At exactly 50 the limit is 0, and the
        // image passes through unchanged.
        super("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float progress;\n" +
                "\n" +
                "void main() {\n" +
                "\n" +
                "    vec2 pixelPos;\n" +
                "    pixelPos.x = textureCoordinate[0];\n" +
                "    pixelPos.y = textureCoordinate[1];\n" +
                "    float time = progress / 100.0;\n" +
                "\n" +
                "    if (time < 0.5){\n" +
                "        if (pixelPos.y > (time + 0.5))\n" +
                "        {\n" +
                "            pixelPos.y = (time + 0.5);\n" +
                "        }\n" +
                "    } else {\n" +
                "        if (pixelPos.y < (time - 0.5))\n" +
                "        {\n" +
                "            pixelPos.y = (time - 0.5);\n" +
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
    public final void setUniforms() {
        int progressLocation = this.progressLocation;
        setFloat(progress, progressLocation);
    }
}
