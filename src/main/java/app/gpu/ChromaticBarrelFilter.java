/*
 * Produces colour fringing. Red, green and blue are each read through a radial distortion of a
 * different strength, and eight such reads are averaged. progress sets the overall strength.
 * onInit looks up its uniform after the base setup, and setUniforms sends the field's value.
 */
package app.gpu;

import android.opengl.GLES20;

public final class ChromaticBarrelFilter extends BaseGpuFilter {

    /**
     * Scales maxDistort = 4*progress/100, so the default 60 gives 2.4. At 0 every tap reads the
     * pixel's own coordinate, so the image comes back unchanged with alpha 1.
     */
    public float progress = 60;
    public int progressLocation;

    public ChromaticBarrelFilter() {
        // The shader divides (700, 560, 490) by its largest entry and doubles it, giving (2, 1.6,
        // 1.4), then multiplies by the strength; at progress 60 this is (4.8, 3.84, 3.36).
        // brownConradyDistortion maps uv to [-1, 1] and multiplies it by 1 + K1*r2, with K1 =
        // -0.02*scalar. For red at 4.8, K1 is -0.096, so a corner (r2 = 2) is scaled by 0.808
        // toward the centre. Each of the eight taps shrinks the scalars by 0.99, then the sum is
        // divided by numTaps.
        super("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float progress;\n" +
                "vec2 barrelDistortion( vec2 p, vec2 amt ){\n" +
                "    p = 2.0 * p - 1.0;\n" +
                "    float maxBarrelPower = sqrt(5.0);\n" +
                "    float radius = dot(p,p); \n" +
                "    p *= pow(vec2(radius), maxBarrelPower * amt);\n" +
                "    return p * 0.5 + 0.5;\n" +
                "}\n" +
                "vec2 brownConradyDistortion(vec2 uv, float scalar){\n" +
                "    uv = (uv - 0.5 ) * 2.0;\n" +
                "\n" +
                "    if( true ){\n" +
                "        // positive values of K1 give barrel distortion, negative give pincushion\n" +
                "        float barrelDistortion1 = -0.02 * scalar; // K1 in text books\n" +
                "        float barrelDistortion2 = 0.0 * scalar; // K2 in text books\n" +
                "\n" +
                "        float r2 = dot(uv,uv);\n" +
                "        uv *= 1.0 + barrelDistortion1 * r2 + barrelDistortion2 * r2 * r2;\n" +
                "        //uv *= 1.0 + barrelDistortion1 * r2;\n" +
                "    }\n" +
                "\n" +
                "    return (uv / 2.0) + 0.5;\n" +
                "}\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "\tvec2 uv = textureCoordinate;\n" +
                "\n" +
                "    float maxDistort = 4.0 * (progress/100.0);\n" +
                "\n" +
                "    float scalar = 1.0 * maxDistort;\n" +
                "    vec4 colourScalar = vec4(700.0, 560.0, 490.0, 1.0);\n" +
                "    colourScalar /= max(max(colourScalar.x, colourScalar.y), colourScalar.z);\n" +
                "    colourScalar *= 2.0;\n" +
                "\n" +
                "    colourScalar *= scalar;\n" +
                "\n" +
                "    vec4 sourceCol = texture2D(inputImageTexture, uv);\n" +
                "\n" +
                "    const float numTaps = 8.0;\n" +
                "\n" +
                "\n" +
                "    gl_FragColor = vec4( 0.0 );\n" +
                "    for( float tap = 0.0; tap < numTaps; tap += 1.0 )\n" +
                "    {\n" +
                "        gl_FragColor.r += texture2D(inputImageTexture, brownConradyDistortion(uv, colourScalar.r)).r;\n" +
                "        gl_FragColor.g += texture2D(inputImageTexture, brownConradyDistortion(uv, colourScalar.g)).g;\n" +
                "        gl_FragColor.b += texture2D(inputImageTexture, brownConradyDistortion(uv, colourScalar.b)).b;\n" +
                "\n" +
                "        colourScalar *= 0.99;\n" +
                "    }\n" +
                "\n" +
                "    gl_FragColor /= numTaps;\n" +
                "\n" +
                "    gl_FragColor.a = 1.0;\n" +
                "}");
    }

    @Override
    public final void onInit() {
        super.onInit();
        // Follows super.onInit() because the lookup reads program.
        progressLocation = GLES20.glGetUniformLocation(program, "progress");
    }

    @Override
    public final void setUniforms() {
        int progressLocation = this.progressLocation;
        setFloat(progress, progressLocation);
    }
}
