/*
 * Rounds each channel, alpha included, to the nearest of levels+1 evenly spaced values.
 * setUniforms sends levels through the int overload of setFloat.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Posterize; levels is the number of colour levels per channel.
 */
public final class PosterizeFilter extends BaseFilter {
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float colorLevels;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "   highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "   \n" +
            "   gl_FragColor = floor((textureColor * colorLevels) + vec4(0.5)) / colorLevels;\n" +
            "}";

    /**
     * With 10 levels, a channel of 0.43 becomes floor(4.3 + 0.5)/10 = 0.4. Keep it above zero,
     * since the shader divides by it.
     */
    public int levels = 10;
    public int progressLocation;

    public PosterizeFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "colorLevels");
    }

    @Override
    public void setUniforms() {
        setFloat(levels, progressLocation);
    }

    // The shader takes the level count as a float.
    public void setFloat(int levels, int location) {
        // The cast picks the float overload; without it this call would resolve to itself and
        // recurse.
        setFloat((float) levels, location);
    }
}
