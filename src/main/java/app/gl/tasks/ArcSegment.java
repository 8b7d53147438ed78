/*
 * A fragment shader plus the uniforms that feed it: onInit looks up three uniform locations,
 * setUniforms writes the two scales once after linking, and onDraw rewrites the rotation before
 * each draw.
 */
package app.gl.tasks;

import android.opengl.GLES20;

/**
 * One part of an ArcLayer: the picture rotated by rotation degrees and scaled by scaleX and
 * scaleY about its centre; width and height are the output size.
 */
public final class ArcSegment extends BaseFilter {
    /**
     * Each pixel samples the source at its coordinate rotated about the centre and divided by the
     * scale; with scaleX 2, x 0.75 gives p.x 0.25, then 0.125, so it samples 0.625 and the picture
     * looks twice as wide. The 0.0001 floor stops a zero scale from dividing by zero.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float rotation;\n" +
            "uniform highp float scaleX;\n" +
            "uniform highp float scaleY;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    highp float angle = radians(rotation);\n" +
            "    highp vec2 p = textureCoordinate - 0.5;\n" +
            "    p = vec2(p.x * cos(angle) - p.y * sin(angle), p.x * sin(angle) + p.y * cos(angle));\n" +
            "    p = p / vec2(max(scaleX, 0.0001), max(scaleY, 0.0001));\n" +
            "    gl_FragColor = texture2D(inputImageTexture, p + 0.5);\n" +
            "}";

    public float rotation = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float width = 1.0f;
    public float height = 1.0f;
    public int rotationLocation;
    public int scaleXLocation;
    public int scaleYLocation;

    public ArcSegment() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        rotationLocation = GLES20.glGetUniformLocation(program, "rotation");
        scaleXLocation = GLES20.glGetUniformLocation(program, "scaleX");
        scaleYLocation = GLES20.glGetUniformLocation(program, "scaleY");
    }

    @Override
    public void setUniforms() {
        // Written only here, so a scale changed after initialization reaches the shader only if
        // setUniforms runs again.
        setFloat(scaleX, scaleXLocation);
        setFloat(scaleY, scaleYLocation);
    }

    @Override
    public void onDraw() {
        // Degrees, queued every frame, so changing the field is enough; the shader converts with
        // radians().
        setFloat(rotation, rotationLocation);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Stored as floats, alongside BaseFilter's outputWidth and outputHeight.
        this.width = width;
        this.height = height;
    }
}
