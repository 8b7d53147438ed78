/*
 * A vignette that fades colour toward a fixed colour with distance from a centre point, using
 * smoothstep between a start radius and an end radius in texture units. onInit finds four uniform
 * locations. setUniforms hands center and axis to task objects through enqueue and sends the two
 * radii with setFloat. Output alpha is always 1.
 */
package app.gl.tasks;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Vignette: darkens from factor (start) to doubledFactor (end) away from center, towards the
 * colour axis.
 */
public final class RotationLayer extends BaseFilter {
    /**
     * Distances are measured in texture coordinates, so on a non-square output the faded ring is
     * an ellipse in pixels.
     */
    public static final String FRAGMENT_SHADER = " uniform sampler2D inputImageTexture;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform lowp vec2 vignetteCenter;\n" +
            " uniform lowp vec3 vignetteColor;\n" +
            " uniform highp float vignetteStart;\n" +
            " uniform highp float vignetteEnd;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     /*\n" +
            "     lowp vec3 rgb = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            "     lowp float d = distance(textureCoordinate, vec2(0.5,0.5));\n" +
            "     rgb *= (1.0 - smoothstep(vignetteStart, vignetteEnd, d));\n" +
            "     gl_FragColor = vec4(vec3(rgb),1.0);\n" +
            "      */\n" +
            "     \n" +
            "     lowp vec3 rgb = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            "     lowp float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y));\n" +
            "     lowp float percent = smoothstep(vignetteStart, vignetteEnd, d);\n" +
            "     gl_FragColor = vec4(mix(rgb.x, vignetteColor.x, percent), mix(rgb.y, vignetteColor.y, percent), mix(rgb.z, vignetteColor.z, percent), 1.0);\n" +
            " }";

    /**
     * Texture-space centre; (0.5, 0.5) is the middle of the image.
     */
    public PointF center = new PointF(0.5f, 0.5f);
    /**
     * RGB colour to fade toward; black by default, so the edges darken.
     */
    public float[] axis = new float[]{0.0f, 0.0f, 0.0f};
    /**
     * Below this distance a pixel is unchanged. At the defaults, a corner about 0.707 away goes
     * roughly 0.975 of the way to the colour.
     */
    public float factor = 0.3f;
    /**
     * Beyond this distance a pixel is fully the colour. It must stay above factor, since GLSL
     * leaves smoothstep undefined when edge0 >= edge1.
     */
    public float doubledFactor = 0.75f;
    public int centerLocation;
    public int axisLocation;
    public int factorLocation;
    public int doubledFactorLocation;

    public RotationLayer() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        centerLocation = GLES20.glGetUniformLocation(program, "vignetteCenter");
        axisLocation = GLES20.glGetUniformLocation(program, "vignetteColor");
        factorLocation = GLES20.glGetUniformLocation(program, "vignetteStart");
        doubledFactorLocation = GLES20.glGetUniformLocation(program, "vignetteEnd");
    }

    @Override
    public void setUniforms() {
        enqueue(new UniformVec2Task(this, center, centerLocation));
        enqueue(new UniformVec3Task(this, axisLocation, axis));
        setFloat(factor, factorLocation);
        setFloat(doubledFactor, doubledFactorLocation);
    }
}
