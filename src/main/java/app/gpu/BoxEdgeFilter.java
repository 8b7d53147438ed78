/*
 * Replaces the border band of the image with colours interpolated across that band, and leaves the
 * central rectangle as it is. The fragment shader given to the base class does the work, and
 * progress sets the width of the band. onInit looks up the progress uniform, and setUniforms sends
 * the field through that location, so a change to progress takes effect the next time setUniforms
 * runs.
 */
package app.gpu;

import android.opengl.GLES20;

public final class BoxEdgeFilter extends BaseGpuFilter {

    /**
     * Each edge of the inner box sits at progress/400, so the default 55 puts the box at
     * 0.1375..0.8625 on both axes. At 200 the box shrinks to the centre line, and above 200 the
     * shader swaps the edge pair.
     */
    public float progress = 55;
    /**
     * Set in onInit. glGetUniformLocation returns -1 when the program has no active progress
     * uniform, and that -1 is then what setFloat receives.
     */
    public int progressLocation;

    /**
     * The shader places each pixel in a 3x3 grid of regions: 0 before the box, 1 within its span,
     * 2 past it. It orders each edge pair with min and max, so progress 300 gives left 0.75 and
     * right 0.25, which become 0.25..0.75. The centre cell (1,1) matches no branch, so insideBox
     * stays false and the texel is copied. Every other cell pushes its edges out to the texture
     * border, which turns the box into the strip of band that holds the pixel.
     */
    public BoxEdgeFilter() {
        // Inside a strip, four samples are taken on its sides at the pixel's row and column. Each
        // is weighted by the distance to the opposite side, and the weights sum to totalDistance.
        // Example at progress 55 for pixel (0.05, 0.5): the strip is x 0..0.1375 and y
        // 0.1375..0.8625, with distances left 0.05, right 0.0875, bottom and top 0.3625 each,
        // total 0.8625. The left sample therefore gets 0.0875/0.8625 and the right gets
        // 0.05/0.8625.
        super("precision highp float;\n" +
                "\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float progress;\n" +
                "\n" +
                "void main() {\n" +
                "    float       leftEdge = progress/400.0;\n" +
                "    float       rightEdge = 1.0-progress/400.0;\n" +
                "    float       bottomEdge = 1.0-progress/400.0;\n" +
                "    float       topEdge = progress/400.0;\n" +
                "    vec4        outputPixelColor;\n" +
                "    float       realLeftEdge = (leftEdge < rightEdge) ? leftEdge : rightEdge;\n" +
                "    float       realRightEdge = (leftEdge > rightEdge) ? leftEdge : rightEdge;\n" +
                "\n" +
                "    float       realBottomEdge = (bottomEdge < topEdge) ? bottomEdge : topEdge;\n" +
                "    float       realTopEdge = (bottomEdge > topEdge) ? bottomEdge : topEdge;\n" +
                "\n" +
                "    vec2        sampleCoord = textureCoordinate;\n" +
                "\n" +
                "    bool        insideBox = false;\n" +
                "\n" +
                "    vec2        region = vec2(0.0,0.0);\n" +
                "\n" +
                "    if (sampleCoord.x < realLeftEdge) {\n" +
                "        region.x = 0.0;\n" +
                "    } else if (sampleCoord.x > realRightEdge) {\n" +
                "        region.x = 2.0;\n" +
                "    } else {\n" +
                "        region.x = 1.0;\n" +
                "    }\n" +
                "\n" +
                "    if (sampleCoord.y < realBottomEdge) {\n" +
                "        region.y = 0.0;\n" +
                "    } else if (sampleCoord.y > realTopEdge)   {\n" +
                "        region.y = 2.0;\n" +
                "    } else {\n" +
                "        region.y = 1.0;\n" +
                "    }\n" +
                "\n" +
                "    if ((region.x == 0.0) && (region.y == 0.0)) {\n" +
                "        insideBox = true;\n" +
                "        realRightEdge = realLeftEdge;\n" +
                "        realLeftEdge = 0.0;\n" +
                "        realTopEdge = realBottomEdge;\n" +
                "        realBottomEdge = 0.0;\n" +
                "    } else if ((region.x == 1.0) && (region.y == 0.0))    {\n" +
                "        insideBox = true;\n" +
                "        realTopEdge = realBottomEdge;\n" +
                "        realBottomEdge = 0.0;\n" +
                "    } else if ((region.x == 2.0) && (region.y == 0.0))    {\n" +
                "        insideBox = true;\n" +
                "        realLeftEdge = realRightEdge;\n" +
                "        realRightEdge = 1.0;\n" +
                "        realTopEdge = realBottomEdge;\n" +
                "        realBottomEdge = 0.0;\n" +
                "    } else if ((region.x == 0.0) && (region.y == 1.0))    {\n" +
                "        insideBox = true;\n" +
                "        realRightEdge = realLeftEdge;\n" +
                "        realLeftEdge = 0.0;\n" +
                "    } else if ((region.x == 2.0) && (region.y == 1.0))    {\n" +
                "        insideBox = true;\n" +
                "        realLeftEdge = realRightEdge;\n" +
                "        realRightEdge = 1.0;\n" +
                "    } else if ((region.x == 0.0) && (region.y == 2.0))    {\n" +
                "        insideBox = true;\n" +
                "        realRightEdge = realLeftEdge;\n" +
                "        realLeftEdge = 0.0;\n" +
                "        realBottomEdge = realTopEdge;\n" +
                "        realTopEdge = 1.0;\n" +
                "    } else if ((region.x == 1.0) && (region.y == 2.0))    {\n" +
                "        insideBox = true;\n" +
                "        realBottomEdge = realTopEdge;\n" +
                "        realTopEdge = 1.0;\n" +
                "    } else if ((region.x == 2.0) && (region.y == 2.0))    {\n" +
                "        insideBox = true;\n" +
                "        realLeftEdge = realRightEdge;\n" +
                "        realRightEdge = 1.0;\n" +
                "        realBottomEdge = realTopEdge;\n" +
                "        realTopEdge = 1.0;\n" +
                "    }\n" +
                "\n" +
                "    if (insideBox)  {\n" +
                "\n" +
                "        float   leftDistance = sampleCoord.x - realLeftEdge;\n" +
                "        float   rightDistance = realRightEdge - sampleCoord.x;\n" +
                "        float   bottomDistance = sampleCoord.y - realBottomEdge;\n" +
                "        float   topDistance = realTopEdge - sampleCoord.y;\n" +
                "        float   totalDistance = (leftDistance + rightDistance + bottomDistance + topDistance);\n" +
                "\n" +
                "        vec4    leftPixel = texture2D(inputImageTexture, vec2(realLeftEdge, sampleCoord.y));\n" +
                "        vec4    rightPixel = texture2D(inputImageTexture, vec2(realRightEdge, sampleCoord.y));\n" +
                "        vec4    bottomPixel = texture2D(inputImageTexture, vec2(sampleCoord.x, realBottomEdge));\n" +
                "        vec4    topPixel = texture2D(inputImageTexture, vec2(sampleCoord.x, realTopEdge));\n" +
                "\n" +
                "        outputPixelColor = (rightDistance * leftPixel + leftDistance * rightPixel + topDistance * bottomPixel + bottomDistance * topPixel) / totalDistance;\n" +
                "    } else    {\n" +
                "        outputPixelColor = texture2D(inputImageTexture, sampleCoord);\n" +
                "    }\n" +
                "\n" +
                "    gl_FragColor = outputPixelColor;\n" +
                "}");
    }

    @Override
    public final void onInit() {
        super.onInit();
        // The lookup reads program, so it comes after super.onInit().
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
    }

    @Override
    public final void setUniforms() {
        int progressLocation = this.progressLocation;
        setFloat(progress, progressLocation);
    }
}
