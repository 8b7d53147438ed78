/*
 * Replaces each colour with its entry in a lookup table supplied as the second texture, then
 * blends with the original by a strength value. The shader uses blue to pick two of the 64 tiles
 * in an 8x8 grid, uses red and green to index within each tile, and mixes the two samples by
 * blue's fractional part. onInit looks up the strength uniform, and setUniforms uploads saturation
 * to it.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Colour lookup through a 512x512 table image (the second input); the value behind
 * saturationLocation is the strength.
 */
public final class LookUpFilter extends BitmapInputFilter {
    /**
     * Tile arithmetic traced: blue 0.5 gives 31.5, so tile 31 sits at row 3, column 7 and tile 32
     * at row 4, column 0, and the two colours are averaged. The 0.5/512 offset and the (0.125 -
     * 1/512) span keep samples on texel centres inside each 64-texel tile, so neighbouring tiles
     * do not bleed in.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2; // TODO: This is not used\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2; // lookup texture\n" +
            " \n" +
            " uniform lowp float intensity;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     \n" +
            "     highp float blueColor = textureColor.b * 63.0;\n" +
            "     \n" +
            "     highp vec2 quad1;\n" +
            "     quad1.y = floor(floor(blueColor) / 8.0);\n" +
            "     quad1.x = floor(blueColor) - (quad1.y * 8.0);\n" +
            "     \n" +
            "     highp vec2 quad2;\n" +
            "     quad2.y = floor(ceil(blueColor) / 8.0);\n" +
            "     quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n" +
            "     \n" +
            "     highp vec2 texPos1;\n" +
            "     texPos1.x = (quad1.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.r);\n" +
            "     texPos1.y = (quad1.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.g);\n" +
            "     \n" +
            "     highp vec2 texPos2;\n" +
            "     texPos2.x = (quad2.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.r);\n" +
            "     texPos2.y = (quad2.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.g);\n" +
            "     \n" +
            "     lowp vec4 newColor1 = texture2D(inputImageTexture2, texPos1);\n" +
            "     lowp vec4 newColor2 = texture2D(inputImageTexture2, texPos2);\n" +
            "     \n" +
            "     lowp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
            "     gl_FragColor = mix(textureColor, vec4(newColor.rgb, textureColor.w), intensity);\n" +
            " }";

    /**
     * Strength sent as intensity: 1 gives the table colour and 0 the original, while alpha always
     * comes from the original pixel.
     */
    public float saturation = 1.0f;
    public int saturationLocation;

    public LookUpFilter() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        saturationLocation = GLES20.glGetUniformLocation(program, "intensity");
    }

    @Override
    public void setUniforms() {
        setFloat(saturation, saturationLocation);
    }
}
