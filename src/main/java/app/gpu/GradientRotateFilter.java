/*
 * Recolors the image with a four-color gradient (red, green, blue and white at the corners) that
 * rotates about the center with progress. The shader rotates the coordinate and weights each
 * corner color by one minus its distance, clamped at zero. It divides by the weight sum, then
 * rescales the color so its channel average equals the source's. Alpha is the source alpha. onInit
 * finds the progress uniform and onDraw passes it on each draw.
 */
package app.gpu;

import android.opengl.GLES20;

public final class GradientRotateFilter extends BaseGpuFilter {

    public int progressLocation;

    /**
     * The shader adds 0.5 to progress/100, and rotatePointNorm adds 2π·rot − π, so the net
     * rotation is 2π·progress/100. The default 77 turns the gradient by 0.77 of a circle, about
     * 277°.
     */
    public float progress = 77.0f;

    public GradientRotateFilter() {
        // For example, a pixel at the center is about 0.707 from every corner, so each weight is
        // about 0.293 and the mixed color is (0.5, 0.5, 0.5). Since luma2 is then 0.5, each
        // channel becomes exactly the source's channel average, a gray.
        super("precision highp float;\n" +
                "\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float progress;\n" +
                "\n" +
                "const float pi = 3.1415926535897932384626433832795;\n" +
                "\n" +
                "const vec4 color1 = vec4(1.0, 0.0, 0.0, 1.0);\n" +
                "\n" +
                "const vec4 color2 = vec4(0.0, 1.0, 0.0, 1.0);\n" +
                "\n" +
                "const vec4 color3 = vec4(0.0, 0.0, 1.0, 1.0);\n" +
                "\n" +
                "const vec4 color4 = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                "\n" +
                "vec2 rotatePointNorm(vec2 pt, float rot) {\n" +
                "    vec2 returnMe = pt;\n" +
                "\n" +
                "    float r = distance(vec2(0.50), returnMe);\n" +
                "    float a = atan((returnMe.y-0.5),(returnMe.x-0.5));\n" +
                "\n" +
                "    returnMe.x = r * cos(a + 2.0 * pi * rot - pi) + 0.5;\n" +
                "    returnMe.y = r * sin(a + 2.0 * pi * rot - pi) + 0.5;\n" +
                "\n" +
                "    return returnMe;\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    vec2        pt = textureCoordinate;\n" +
                "    vec4        srcPixel = texture2D(inputImageTexture,pt);\n" +
                "    vec4        dist = vec4(0.0);\n" +
                "    float rotationAngle = progress/100.0;\n" +
                "    pt = rotatePointNorm(pt,rotationAngle+0.5);\n" +
                "    dist.r = max(1.0-distance(vec2(0.0,0.0),pt),0.0);\n" +
                "    dist.g = max(1.0-distance(vec2(1.0,0.0),pt),0.0);\n" +
                "    dist.b = max(1.0-distance(vec2(0.0,1.0),pt),0.0);\n" +
                "    dist.a = max(1.0-distance(vec2(1.0,1.0),pt),0.0);\n" +
                "\n" +
                "    float       luma1 = (srcPixel.r+srcPixel.g+srcPixel.b)/3.0;\n" +
                "    vec4        resultPixel = (color1 * dist.r + color2 * dist.g + color3 * dist.b + color4 * dist.a) / (dist.r + dist.g + dist.b + dist.a);\n" +
                "    float       luma2 = (resultPixel.r+resultPixel.g+resultPixel.b)/3.0;\n" +
                "    resultPixel.rgb *= luma1 / luma2;\n" +
                "    resultPixel.a *= srcPixel.a;\n" +
                "\n" +
                "    gl_FragColor = resultPixel;\n" +
                "}");
    }

    @Override
    public final void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
    }

    @Override
    public final void onDraw() {
        setFloat(progress, progressLocation);
    }
}
