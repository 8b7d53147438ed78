/*
 * Draws the image as a grid of round dots on a dark grey background. Each dot is filled from one
 * sample of its cell and brightened in steps. onInit looks up the texel uniform, and
 * onOutputSizeChanged then sends the output size in pixels through it, so a resize must come after
 * onInit.
 */
package app.gpu;

import android.opengl.GLES20;

public final class GridFilter extends BaseGpuFilter {

    public int texelLocation;

    /**
     * With texel = (width, height), step_x and step_y are one pixel each, so a cell is 0.75*10 + 5
     * = 12.5 pixels wide and is sampled at its minimum corner. The dot fills where the squared
     * distance from the cell centre, in cell units, is below about 0.1025, and fades to grey 0.1
     * by 0.3025. Brightness goes in steps: a mean of 0.5 gives ceil(0.5/0.3) = 2 and lf = 0.9.
     */
    public GridFilter() {
        // bg returns the sample's own .rgb, so each dot keeps its cell's hue.
        super(" precision highp float;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform highp vec2 texel;\n" +
                " vec3 bg(vec2 uv)\n" +
                " {\n" +
                "     return texture2D(inputImageTexture, uv).rgb;\n" +
                " }\n" +
                "vec3 effect(vec2 uv, vec3 col)\n" +
                "{\n" +
                "    float grid = 0.75 * 10.+5.;\n" +
                "    float step_x = 1.0/texel.x;\n" +
                "    float step_y = 1.0/texel.y;\n" +
                "    float offx = floor(uv.x  / (grid * step_x));\n" +
                "    float offy = floor(uv.y  / (grid * step_y));\n" +
                "    vec3 res = bg(vec2(offx * grid * step_x , offy * grid * step_y));\n" +
                "    vec2 prc = fract(uv / vec2(grid * step_x, grid * step_y));\n" +
                "    vec2 pw = pow(abs(prc - 0.5), vec2(2.0));\n" +
                "    float  rs = pow(0.45, 2.0);\n" +
                "    float gr = smoothstep(rs - 0.1, rs + 0.1, pw.x + pw.y);\n" +
                "    float y = (res.r + res.g + res.b) / 3.0;\n" +
                "    vec3 ra = res / y;\n" +
                "    float ls = 0.3;\n" +
                "    float lb = ceil(y / ls);\n" +
                "    float lf = ls * lb + 0.3;\n" +
                "    res = lf * res;\n" +
                "    col = mix(res, vec3(0.1, 0.1, 0.1), gr);\n" +
                "    return col;\n" +
                "}\n" +
                " void main()\n" +
                " {\n" +
                "     vec3 tex = bg(textureCoordinate);\n" +
                "     vec3 col = effect(textureCoordinate,tex);\n" +
                "     gl_FragColor = vec4(col, 1.0);\n" +
                " }");
    }

    @Override
    public final void onInit() {
        super.onInit();
        texelLocation = GLES20.glGetUniformLocation(program, "texel");
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        setFloatVec2(new float[]{outputWidth, outputHeight}, texelLocation);
    }
}
