/*
 * Turns the input into a pencil-style sketch. The shader measures the Sobel gradient of luminance
 * over the eight neighbours from TexelSamplingFilter and inverts it, so flat areas become white
 * and edges dark. onInit stores the location of the shader's mode uniform in location.
 */
package app.gpu;

import android.opengl.GLES20;

import app.gl.tasks.TexelSamplingFilter;

/**
 * Pencil sketch from the edge strength around each pixel; the int uniform at location picks the
 * look (1 grey lines on white, 2 the lines over the photo's colours), set by a queued task.
 */
public class AnimatedFilter extends TexelSamplingFilter {
    /**
     * sketch = 1 − gradient length. A flat area gives 1, while a vertical step from luminance 0 to
     * 1 gives v = 4 and a negative value that clamps to black. Mode 2 multiplies the photo colour
     * by sketch. Any other mode value, including the default 0, outputs sketch as grey. Both keep
     * the input alpha.
     */
    public static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "\n" +
            FRAGMENT_INPUTS +
            "uniform int mode;\n" +
            "\n" +
            "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
            "\n" +
            "float lum(vec2 coordinate)\n" +
            "{\n" +
            "    return dot(texture2D(inputImageTexture, coordinate).rgb, W);\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    float h = -lum(topLeftTextureCoordinate) - 2.0 * lum(topTextureCoordinate) - lum(topRightTextureCoordinate) + lum(bottomLeftTextureCoordinate) + 2.0 * lum(bottomTextureCoordinate) + lum(bottomRightTextureCoordinate);\n" +
            "    float v = -lum(bottomLeftTextureCoordinate) - 2.0 * lum(leftTextureCoordinate) - lum(topLeftTextureCoordinate) + lum(bottomRightTextureCoordinate) + 2.0 * lum(rightTextureCoordinate) + lum(topRightTextureCoordinate);\n" +
            "    float sketch = 1.0 - length(vec2(h, v));\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    if (mode == 2) {\n" +
            "        gl_FragColor = vec4(color.rgb * sketch, color.a);\n" +
            "    } else {\n" +
            "        gl_FragColor = vec4(vec3(sketch), color.a);\n" +
            "    }\n" +
            "}";

    /**
     * Holds a meaningful value only after onInit has run against the linked program.
     */
    public int location;

    public AnimatedFilter() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        location = GLES20.glGetUniformLocation(program, "mode");
    }
}
