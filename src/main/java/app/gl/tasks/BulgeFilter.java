/*
 * Magnifies or shrinks the image inside a circle around a point. onInit finds four uniform
 * locations. setUniforms pushes radius, strength and centre. The aspect ratio is pushed only when
 * the output size changes, so the circle stays round on non-square outputs.
 */
package app.gl.tasks;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Bulge around a centre; progress is the bulge scale (-1 pinches, 1 bulges).
 */
public final class BulgeFilter extends BaseFilter {
    /**
     * Only the distance test uses the y coordinate stretched by aspectRatio about 0.5; the
     * displacement itself works on the raw coordinate. Example with scale 0.5: at the centre,
     * percent = (1 - 0.5)^2 = 0.25, so the sample lies a quarter of the way out and the image is
     * enlarged. At dist = radius, percent is 1, which leaves no seam at the edge of the circle.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "uniform highp float aspectRatio;\n" +
            "uniform highp vec2 center;\n" +
            "uniform highp float radius;\n" +
            "uniform highp float scale;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
            "highp float dist = distance(center, textureCoordinateToUse);\n" +
            "textureCoordinateToUse = textureCoordinate;\n" +
            "\n" +
            "if (dist < radius)\n" +
            "{\n" +
            "textureCoordinateToUse -= center;\n" +
            "highp float percent = 1.0 - ((radius - dist) / radius) * scale;\n" +
            "percent = percent * percent;\n" +
            "\n" +
            "textureCoordinateToUse = textureCoordinateToUse * percent;\n" +
            "textureCoordinateToUse += center;\n" +
            "}\n" +
            "\n" +
            "gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );    \n" +
            "}";

    public PointF center = new PointF(0.5f, 0.5f);
    public float radius = 0.25f;
    public float progress = 0.5f;
    public int centerLocation;
    public int radiusLocation;
    public int progressLocation;
    public int aspectRatioLocation;

    public BulgeFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "scale");
        radiusLocation = GLES20.glGetUniformLocation(program, "radius");
        centerLocation = GLES20.glGetUniformLocation(program, "center");
        aspectRatioLocation = GLES20.glGetUniformLocation(program, "aspectRatio");
    }

    /**
     * The aspect ratio is not sent here; it depends on onOutputSizeChanged having run after
     * onInit.
     */
    @Override
    public void setUniforms() {
        setFloat(radius, radiusLocation);
        setFloat(progress, progressLocation);
        setPoint(centerLocation, center);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Height over width: a 1080x1920 output gives 1.778, which squeezes the y distances so
        // that the region is a circle in pixels.
        setFloat((float) height / (float) width, aspectRatioLocation);
    }
}
