/*
 * Twists the image around a centre point. Inside the radius, each fragment samples the input at
 * its own coordinate rotated about center, by an angle that grows toward the centre. onInit looks
 * up the three uniform locations after the base class has linked the program, and setUniforms
 * copies the public fields into them.
 */
package app.gl.tasks;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Swirl around a centre; the value behind widthLocation is the swirl angle.
 */
public final class StrokeLayer extends BaseFilter {
    /**
     * percent falls from 1 at center to 0 at the radius, and theta = percent² × angle × 8. With
     * angle 1 and a fragment a quarter of the radius from the centre, percent = 0.75 and theta =
     * 0.5625 × 8 = 4.5 radians. Fragments at or beyond the radius are sampled unrotated. Distance
     * is measured in texture coordinates, so on a non-square output the swirl area is an ellipse
     * on screen.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "uniform highp vec2 center;\n" +
            "uniform highp float radius;\n" +
            "uniform highp float angle;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "highp vec2 textureCoordinateToUse = textureCoordinate;\n" +
            "highp float dist = distance(center, textureCoordinate);\n" +
            "if (dist < radius)\n" +
            "{\n" +
            "textureCoordinateToUse -= center;\n" +
            "highp float percent = (radius - dist) / radius;\n" +
            "highp float theta = percent * percent * angle * 8.0;\n" +
            "highp float s = sin(theta);\n" +
            "highp float c = cos(theta);\n" +
            "textureCoordinateToUse = vec2(dot(textureCoordinateToUse, vec2(c, -s)), dot(textureCoordinateToUse, vec2(s, c)));\n" +
            "textureCoordinateToUse += center;\n" +
            "}\n" +
            "\n" +
            "gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n" +
            "\n" +
            "}";

    /**
     * Centre and radius are in texture coordinates (0..1), so the defaults reach from the middle
     * of the image out to the midpoints of its edges.
     */
    public PointF center = new PointF(0.5f, 0.5f);
    public float radius = 0.5f;
    /**
     * The default of 1.0 makes theta reach 8 radians at the centre.
     */
    public float width = 1.0f;
    public int centerLocation;
    public int radiusLocation;
    public int widthLocation;

    public StrokeLayer() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        widthLocation = GLES20.glGetUniformLocation(program, "angle");
        radiusLocation = GLES20.glGetUniformLocation(program, "radius");
        centerLocation = GLES20.glGetUniformLocation(program, "center");
    }

    @Override
    public void setUniforms() {
        setFloat(radius, radiusLocation);
        setFloat(width, widthLocation);
        setPoint(centerLocation, center);
    }
}
