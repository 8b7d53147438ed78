/*
 * Multiplies the image by the second input texture, using alpha-aware terms, then blends toward
 * that product by progress. onInit finds the progress uniform, and setUniforms uploads it on each
 * call.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * Multiplies the image by the second input; progress is the strength (1 is the full product).
 */
public final class MultiplyFilter extends BitmapInputFilter {
    /**
     * With both inputs opaque the extra terms vanish and blended is the plain product. For
     * example, base 0.5 times overlay 0.4 gives 0.2, and progress 0.5 then yields 0.35.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float progress;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec4 overlayer = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "\n" +
            "    lowp vec4 blended = overlayer * base + overlayer * (1.0 - base.a) + base * (1.0 - overlayer.a);\n" +
            "    gl_FragColor = mix(base, blended, progress);\n" +
            "}";

    /**
     * 0 keeps the original image and 1 gives the full blend.
     */
    public float progress = 1.0f;
    public int progressLocation;

    public MultiplyFilter() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
    }

    @Override
    public void setUniforms() {
        setFloat(progress, progressLocation);
    }
}
