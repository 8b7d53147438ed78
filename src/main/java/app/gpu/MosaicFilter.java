/*
 * Breaks the image into square tiles and cuts each tile along both diagonals into four triangles.
 * Each triangle takes one colour averaged from three samples. progress sets the tile size and is
 * sent in setUniforms. The output size reaches the inputSize uniform only from
 * onOutputSizeChanged, which uses the location stored in onInit.
 */
package app.gpu;

import android.opengl.GLES20;

public final class MosaicFilter extends BaseGpuFilter {

    /**
     * Tile width as a fraction of the texture is (progress + 15)/1000, so the default 66 gives
     * 0.081.
     */
    public float progress = 66;
    /**
     * Both are looked up in onInit after the base setup.
     */
    public int progressLocation, inputSizeLocation;

    /**
     * Each triangle averages the two tile corners on its side plus a sample at (x1 + CellWidth/2,
     * y2 + CellHeight/2). When xy.x lies exactly on a tile boundary, floor and ceil agree, so x1
     * equals x2.
     */
    public MosaicFilter() {
        // CellHeight scales the width by inputSize.x/inputSize.y so that tiles are square in
        // pixels. At 1080x1920 with the default, 0.081*1080 and 0.0456*1920 both come to about
        // 87.5 pixels. x and y are the position inside the tile, from 0 to 1. The tests pick the
        // y1 side, then the x1 side, then the y2 side, and otherwise the x2 side. A pixel exactly
        // on a diagonal, such as x == y, fails the first three tests and falls into the x2 branch.
        super("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp vec2 inputSize;\n" +
                "uniform highp float progress;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    float cell_size = (progress + 15.0)/1000.0;\n" +
                "    // CALCULATE EDGES OF CURRENT CELL\n" +
                "    //    At 0.0 just do a pass-thru\n" +
                "\n" +
                "    // Position of current pixel\n" +
                "    vec2 xy;\n" +
                "    xy.x = textureCoordinate[0];\n" +
                "    xy.y = textureCoordinate[1];\n" +
                "\n" +
                "\n" +
                "    // Left and right of tile\n" +
                "    float CellWidth = cell_size;\n" +
                "    float CellHeight = cell_size;\n" +
                "\n" +
                "    CellHeight = cell_size * inputSize.x / inputSize.y;\n" +
                "\n" +
                "    float x1 = floor(xy.x / CellWidth)*CellWidth;\n" +
                "    float x2 = clamp((ceil(xy.x / CellWidth)*CellWidth), 0.0, 1.0);\n" +
                "    // Top and bottom of tile\n" +
                "    float y1 = floor(xy.y / CellHeight)*CellHeight;\n" +
                "    float y2 = clamp((ceil(xy.y / CellHeight)*CellHeight), 0.0, 1.0);\n" +
                "\n" +
                "    // get the normalized local coords in the cell\n" +
                "    float x = (xy.x-x1) / CellWidth;\n" +
                "    float y = (xy.y-y1) / CellHeight;\n" +
                "    vec4 avgClr = vec4(0.0);\n" +
                "\n" +
                "    // if above the B2T center line and below the T2B center line...\n" +
                "    if ((x > y)&&(x < 1.0 - y))    {\n" +
                "        // Average bottom left, bottom right, center\n" +
                "        vec4 avgL = texture2D(inputImageTexture, vec2(x1, y1));\n" +
                "        vec4 avgR = texture2D(inputImageTexture, vec2(x2, y1));\n" +
                "        vec4 avgC = texture2D(inputImageTexture, vec2(x1+(CellWidth/2.0), y2+(CellHeight/2.0)));    // Average the averages + centre\n" +
                "        avgClr = (avgL+avgR+avgC) / 3.0;\n" +
                "    }\n" +
                "    else if ((x < y)&&(x < 1.0 - y))    {\n" +
                "        // Average bottom left, top left, center\n" +
                "        vec4 avgL = texture2D(inputImageTexture, vec2(x1, y1));\n" +
                "        vec4 avgR = texture2D(inputImageTexture, vec2(x1, y2));\n" +
                "        vec4 avgC = texture2D(inputImageTexture, vec2(x1+(CellWidth/2.0), y2+(CellHeight/2.0)));    // Average the averages + centre\n" +
                "        avgClr = (avgL+avgR+avgC) / 3.0;\n" +
                "    }\n" +
                "    else if ((x > 1.0 - y)&&(x < y))    {\n" +
                "        // Average top left, top right, center\n" +
                "        vec4 avgL = texture2D(inputImageTexture, vec2(x1, y2));\n" +
                "        vec4 avgR = texture2D(inputImageTexture, vec2(x2, y2));\n" +
                "        vec4 avgC = texture2D(inputImageTexture, vec2(x1+(CellWidth/2.0), y2+(CellHeight/2.0)));    // Average the averages + centre\n" +
                "        avgClr = (avgL+avgR+avgC) / 3.0;\n" +
                "        //avgClr = vec4(0.0,1.0,0.0,1.0);\n" +
                "    }\n" +
                "    else    {\n" +
                "        // Average top right, bottom right, center\n" +
                "        vec4 avgL = texture2D(inputImageTexture, vec2(x2, y1));\n" +
                "        vec4 avgR = texture2D(inputImageTexture, vec2(x2, y2));\n" +
                "        vec4 avgC = texture2D(inputImageTexture, vec2(x1+(CellWidth/2.0), y2+(CellHeight/2.0)));    // Average the averages + centre\n" +
                "        avgClr = (avgL+avgR+avgC) / 3.0;\n" +
                "        //avgClr = vec4(0.0,0.0,1.0,1.0);\n" +
                "    }\n" +
                "\n" +
                "    gl_FragColor = avgClr;\n" +
                "}");
    }

    @Override
    public final void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
        inputSizeLocation = GLES20.glGetUniformLocation(program, "inputSize");
    }

    @Override
    public final void setUniforms() {
        // Only progress is sent here; inputSize keeps whatever value the last resize gave it.
        setFloat(progress, progressLocation);
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        // Stores the new size and sends it as inputSize, so CellHeight follows the aspect ratio.
        setFloatVec2(new float[]{outputWidth, outputHeight}, inputSizeLocation);
    }
}
