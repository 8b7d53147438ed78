/*
 * Applies per-channel tone curves read from a curve file, blended with the original by a strength
 * value. loadToneCurve parses the file into points, and splineCurve turns each set of points into
 * 256 levels. Both loadToneCurve and setUniforms queue an upload of the current curves. onInit
 * creates the lookup texture, and onDraw binds it before each draw. The curve lists are replaced
 * whole rather than edited, so a queued updater that reads them sees one set of curves.
 */
package app.gl.tasks;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Tone curves from a Photoshop curve file (.acv): a master curve and one per channel, each held
 * as 256 offsets from the identity and uploaded by CurveTextureUpdater as a 256x1 texture on
 * unit 3. The value behind radiusLocation is the strength (1 is the full curve).
 */
public final class GlowLayer extends BaseFilter {
    /**
     * Each channel value is used as the x coordinate into the curve row, and the matching channel
     * of that texel is the new value. mix then blends by intensity: 0.5 gives halfway between the
     * original and the curved colour. Alpha is kept.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D toneCurveTexture;\n" +
            "uniform lowp float intensity;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float redCurveValue = texture2D(toneCurveTexture, vec2(textureColor.r, 0.0)).r;\n" +
            "    lowp float greenCurveValue = texture2D(toneCurveTexture, vec2(textureColor.g, 0.0)).g;\n" +
            "    lowp float blueCurveValue = texture2D(toneCurveTexture, vec2(textureColor.b, 0.0)).b;\n" +
            "\n" +
            "    gl_FragColor = vec4(mix(textureColor.rgb, vec3(redCurveValue, greenCurveValue, blueCurveValue), intensity), textureColor.a);\n" +
            "}";

    /**
     * Holds -1 until onInit generates the texture name.
     */
    public final int[] textureIds = new int[]{-1};
    public int curveTextureLocation;
    public float radius = 1.0f;
    public int radiusLocation;
    /**
     * All zeros means the identity, because entries are offsets from each level rather than output
     * values.
     */
    public ArrayList<Float> masterCurve = identityCurve();
    public ArrayList<Float> redCurve = identityCurve();
    public ArrayList<Float> greenCurve = identityCurve();
    public ArrayList<Float> blueCurve = identityCurve();

    public GlowLayer() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        curveTextureLocation = GLES20.glGetUniformLocation(program, "toneCurveTexture");
        radiusLocation = GLES20.glGetUniformLocation(program, "intensity");
        // Texture parameters belong to the texture object, so they are set once here. Linear
        // filtering interpolates between the 256 entries, and clamping stops lookups at 0 and 1
        // from wrapping to the opposite end.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void setUniforms() {
        setFloat(radius, radiusLocation);
        // The upload is queued on every uniform pass, so curve changes reach the texture even if
        // they were made without calling loadToneCurve.
        enqueue(new CurveTextureUpdater(this));
    }

    @Override
    public void onDraw() {
        // The sampler uniform must name the same unit the curve texture is bound to, which is 3
        // here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glUniform1i(curveTextureLocation, 3);
    }

    /**
     * Reads the curve file: a version, the curve count, then for each curve (master, red, green,
     * blue) its point count and points as (output, input) pairs of 0..255. A file that cannot be
     * read leaves the curves as they were.
     */
    public void loadToneCurve(InputStream input) {
        try {
            // The version is read only to move past it.
            readShort(input);
            int totalCurves = readShort(input);
            ArrayList<PointF[]> curves = new ArrayList<>(totalCurves);
            for (int i = 0; i < totalCurves; i++) {
                int pointCount = readShort(input);
                PointF[] points = new PointF[pointCount];
                for (int j = 0; j < pointCount; j++) {
                    // Output comes before input in each pair, so y is read first.
                    float y = readShort(input);
                    float x = readShort(input);
                    points[j] = new PointF(x / 255.0f, y / 255.0f);
                }
                curves.add(points);
            }
            // The stream is closed only when every curve was read.
            input.close();
            // Curves the file does not contain keep their previous values, and the master curve is
            // computed but never used by the shader.
            if (curves.size() > 0) masterCurve = splineCurve(curves.get(0));
            if (curves.size() > 1) redCurve = splineCurve(curves.get(1));
            if (curves.size() > 2) greenCurve = splineCurve(curves.get(2));
            if (curves.size() > 3) blueCurve = splineCurve(curves.get(3));
            enqueue(new CurveTextureUpdater(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a big-endian 16-bit value and sign-extends it through the short cast: bytes 0x00, 0xFF
     * give 255, and 0xFF, 0xFF give -1.
     */
    public static int readShort(InputStream input) throws IOException {
        int high = input.read();
        int low = input.read();
        // read returns -1 at the end of the stream, so a half-read value is refused instead of
        // being treated as data.
        if (high < 0 || low < 0) {
            throw new IOException("curve file ends early");
        }
        return (short) (high << 8 | low);
    }

    /**
     * Returns a fresh mutable list of 256 zero offsets, so callers can hold it without sharing.
     */
    public static ArrayList<Float> identityCurve() {
        ArrayList<Float> curve = new ArrayList<>(256);
        for (int i = 0; i < 256; i++) {
            curve.add(0.0f);
        }
        return curve;
    }

    /**
     * The natural cubic spline through the points (0..1 on both axes), sampled at the 256 levels
     * and held as offsets from the identity; levels outside the first and last point keep those
     * points' values. Fewer than two points give the identity.
     */
    public static ArrayList<Float> splineCurve(PointF[] points) {
        // A single point or none cannot define a curve, so no change is applied.
        if (points == null || points.length < 2) {
            return identityCurve();
        }
        int n = points.length;
        double[] x = new double[n];
        double[] y = new double[n];
        for (int i = 0; i < n; i++) {
            // Scaling back to 0..255 lets the integer levels below compare directly with the point
            // positions. The code expects x to rise strictly from one point to the next.
            x[i] = points[i].x * 255.0;
            y[i] = points[i].y * 255.0;
        }
        double[] second = new double[n];
        double[] u = new double[n];
        // This is the forward sweep of the tridiagonal system for the second derivatives.
        // second[0] and u[0] stay 0, which fixes the natural end condition at the first point.
        for (int i = 1; i < n - 1; i++) {
            double sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
            double p = sig * second[i - 1] + 2.0;
            second[i] = (sig - 1.0) / p;
            u[i] = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
            u[i] = (6.0 * u[i] / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
        }
        // Second derivative 0 at the last point is the matching natural end condition, and the
        // loop below back-substitutes toward the first point.
        second[n - 1] = 0.0;
        for (int k = n - 2; k >= 0; k--) {
            second[k] = second[k] * second[k + 1] + u[k];
        }
        ArrayList<Float> curve = new ArrayList<>(256);
        for (int level = 0; level < 256; level++) {
            double value;
            // Levels before the first point or after the last point are held flat at that point's
            // output.
            if (level <= x[0]) {
                value = y[0];
            } else if (level >= x[n - 1]) {
                value = y[n - 1];
            } else {
                int k = 0;
                // A linear scan for the segment whose ends enclose the level. It relies on x being
                // ascending.
                while (level > x[k + 1]) {
                    k++;
                }
                double h = x[k + 1] - x[k];
                double a = (x[k + 1] - level) / h;
                double b = (level - x[k]) / h;
                // Cubic spline value inside the segment: a and b are the linear weights, and the
                // second-derivative terms bend the line between the two points.
                value = a * y[k] + b * y[k + 1] + ((a * a * a - a) * second[k] + (b * b * b - b) * second[k + 1]) * (h * h) / 6.0;
            }
            // Example with points (0, 0) and (1, 0.5): all second derivatives are 0, so level 100
            // gives 100/255 × 127.5 = 50, which is stored as the offset -50.
            value = Math.min(Math.max(value, 0.0), 255.0);
            curve.add((float) (value - level));
        }
        return curve;
    }
}
