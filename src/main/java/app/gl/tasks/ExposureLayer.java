/*
 * Blurs the image radially toward a centre point, with sharpness at the centre and more smear
 * farther out. onInit finds the centre and size uniforms, and setUniforms uploads the two public
 * fields each time it is called.
 */
package app.gl.tasks;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Zoom blur out from a centre; the value behind exposureLocation is the blur size.
 */
public final class ExposureLayer extends BaseFilter {
    /**
     * Nine taps lie along the line toward blurCenter, weighted 0.18 for the centre and 0.15, 0.12,
     * 0.09 and 0.05 on each side. The weights sum to 1.0, so overall brightness is kept. The
     * offset grows with distance from the centre: with blurSize 1, a pixel 0.4 away steps 0.004
     * per tap, reaching 0.016 at the outermost tap.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "uniform highp vec2 blurCenter;\n" +
            "uniform highp float blurSize;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    // TODO: Do a more intelligent scaling based on resolution here\n" +
            "    highp vec2 samplingOffset = 1.0/100.0 * (blurCenter - textureCoordinate) * blurSize;\n" +
            "    \n" +
            "    lowp vec4 fragmentColor = texture2D(inputImageTexture, textureCoordinate) * 0.18;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + samplingOffset) * 0.15;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (2.0 * samplingOffset)) *  0.12;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (3.0 * samplingOffset)) * 0.09;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate + (4.0 * samplingOffset)) * 0.05;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - samplingOffset) * 0.15;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (2.0 * samplingOffset)) *  0.12;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (3.0 * samplingOffset)) * 0.09;\n" +
            "    fragmentColor += texture2D(inputImageTexture, textureCoordinate - (4.0 * samplingOffset)) * 0.05;\n" +
            "    \n" +
            "    gl_FragColor = fragmentColor;\n" +
            "}";

    public PointF center = new PointF(0.5f, 0.5f);
    /**
     * Uploaded as blurSize; 0 makes every tap land on the pixel itself, so the image is unchanged.
     */
    public float exposure = 1.0f;
    public int centerLocation;
    public int exposureLocation;

    public ExposureLayer() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        centerLocation = GLES20.glGetUniformLocation(program, "blurCenter");
        exposureLocation = GLES20.glGetUniformLocation(program, "blurSize");
    }

    @Override
    public void setUniforms() {
        setPoint(centerLocation, center);
        setFloat(exposure, exposureLocation);
    }
}
