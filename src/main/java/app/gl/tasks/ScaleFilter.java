/*
 * Zooms about the centre by dividing each coordinate's offset from 0.5 by scale before sampling.
 * scale is uploaded on each draw to the location found in onInit.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Zooms the picture about its centre; scale 1 leaves it unchanged, 2 shows the middle half.
 */
public final class ScaleFilter extends BaseFilter {
    /**
     * With scale 2, coordinates 0 and 1 map to 0.25 and 0.75. The max guards against a zero or
     * negative scale. Scales below 1 read outside 0..1, where the texture's wrap mode decides what
     * appears.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float scale;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec2 uv = (textureCoordinate - 0.5) / max(scale, 0.0001) + 0.5;\n" +
            "    gl_FragColor = texture2D(inputImageTexture, uv);\n" +
            "}";

    public float scale = 1.0f;
    public int scaleLocation;

    public ScaleFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        scaleLocation = GLES20.glGetUniformLocation(program, "scale");
    }

    @Override
    public void setUniforms() {
        setFloat(scale, scaleLocation);
    }
}
